/*
 * Maps a group tag to a freshly built list of JsApiHandler instances, so a caller can take the
 * handlers of one group at a time. Only the three tags in the switch yield handlers, and any other
 * tag gives an empty list.
 */
package com.eltator.framework.web.core.js.generated;

import com.obvador.app.platform.bridge.CloseHalfWindowBridge;
import com.obvador.app.platform.bridge.CopyTextHandler;
import com.obvador.app.platform.bridge.HalfWindowJsModule;
import com.obvador.app.platform.bridge.ScreenBrightnessHandler;
import com.obvador.app.platform.bridge.VibrateShortHandler;
import com.obvador.app.platform.bridge.SetPageTagHandler;
import com.obvador.app.platform.bridge.HideSkeletonJsMethod;
import com.obvador.app.platform.bridge.RefreshWebViewJsMethod;
import com.obvador.app.platform.bridge.SetNavigationBarLoadingMethod;
import com.obvador.app.platform.bridge.ShowAddCartHandler;
import com.obvador.app.platform.bridge.DiskCacheModule;
import com.obvador.app.platform.bridge.GA4UserPropertyMethod;
import com.obvador.app.platform.bridge.GetDeviceIdModule;
import com.obvador.app.platform.bridge.GetStatInfoMethod;
import com.obvador.app.platform.bridge.NetworkTypeJsHandler;
import com.obvador.app.platform.bridge.OpenDefaultBrowserHandler;
import com.obvador.app.platform.bridge.OpenWebWindowModule;
import com.obvador.app.platform.bridge.PostMessageMethod;
import com.obvador.app.platform.bridge.SetBackButtonVisibilityHandler;
import com.obvador.app.platform.bridge.ShowToastHandler;
import com.obvador.app.platform.bridge.SizeChartJsMethod;
import com.obvador.app.platform.bridge.ThemeConfigJsMethod;
import com.eltator.appbuilder.web.method.IsSupportPaymentMethod;
import com.eltator.appbuilder.web.method.JSSLPGoogleLoadPaymentData;
import com.eltator.appbuilder.web.method.JSSLPGoogleReadyToPay;
import com.eltator.framework.web.core.js.JsApiModule.JsApiHandler;
import com.eltator.framework.web.core.js.apiModule.common.SetBackButtonDisabled;
import com.eltator.framework.web.core.js.apiModule.common.SetRightButton;
import com.eltator.framework.web.core.js.apiModule.common.ShowSharePanel;

import java.util.ArrayList;
import java.util.List;

public class JsMethodCollect {
    /**
     * Builds a new list and new handler objects on every call, so two calls never share handler
     * instances. The tag must be non-null, because a switch on a null String throws
     * NullPointerException. Matching is exact and case-sensitive, so a tag such as "Common" falls
     * through to the final return.
     */
    public List<JsApiHandler> allRegistedMethod(String tag){
        List<JsApiHandler> result = new ArrayList<>();
switch (tag) {
// The common group holds 17 handlers, added in a fixed order; the list keeps that order for
// whoever reads it.
case "common":
result.add(new SetBackButtonDisabled());
result.add(new CloseHalfWindowBridge());
result.add(new CopyTextHandler());
result.add(new NetworkTypeJsHandler());
result.add(new HalfWindowJsModule());
result.add(new ScreenBrightnessHandler());
result.add(new VibrateShortHandler());
result.add(new SetPageTagHandler());
result.add(new ShowSharePanel());
result.add(new SetBackButtonVisibilityHandler());
result.add(new PostMessageMethod());
result.add(new ShowToastHandler());
result.add(new GetDeviceIdModule());
result.add(new OpenDefaultBrowserHandler());
result.add(new SetRightButton());
result.add(new OpenWebWindowModule());
result.add(new DiskCacheModule());
return result;
// The payments group has three handlers, added in this order.
case "payments":
result.add(new JSSLPGoogleReadyToPay());
result.add(new JSSLPGoogleLoadPaymentData());
result.add(new IsSupportPaymentMethod());
return result;
// The shopper2 group has eight handlers, again in the order they are added.
case "shopper2":
result.add(new HideSkeletonJsMethod());
result.add(new RefreshWebViewJsMethod());
result.add(new SetNavigationBarLoadingMethod());
result.add(new ShowAddCartHandler());
result.add(new GetStatInfoMethod());
result.add(new GA4UserPropertyMethod());
result.add(new SizeChartJsMethod());
result.add(new ThemeConfigJsMethod());
return result;
}
        // Reached only for tags that no case matches; the caller gets an empty, mutable list
        // rather than null.
        return result;
    }
}
