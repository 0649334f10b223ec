package com.eltator.framework.web.core.js.generated;

import com.obvador.app.platform.bridge.CommonJsMethod01;
import com.obvador.app.platform.bridge.CommonJsMethod02;
import com.obvador.app.platform.bridge.CommonJsMethod03;
import com.obvador.app.platform.bridge.CommonJsMethod04;
import com.obvador.app.platform.bridge.CommonJsMethod05;
import com.obvador.app.platform.bridge.CommonJsMethod06;
import com.obvador.app.platform.bridge.CommonJsMethod07;
import com.obvador.app.platform.bridge.CommonJsMethod08;
import com.obvador.app.platform.bridge.CommonJsMethod09;
import com.obvador.app.platform.bridge.CommonJsMethod10;
import com.obvador.app.platform.bridge.CommonJsMethod11;
import com.obvador.app.platform.bridge.CommonJsMethod12;
import com.obvador.app.platform.bridge.CommonJsMethod13;
import com.obvador.app.platform.bridge.CommonJsMethod14;
import com.obvador.app.platform.bridge.CommonJsMethod15;
import com.obvador.app.platform.bridge.CommonJsMethod16;
import com.obvador.app.platform.bridge.CommonJsMethod17;
import com.obvador.app.platform.bridge.CommonJsMethod18;
import com.obvador.app.platform.bridge.CommonJsMethod19;
import com.obvador.app.platform.bridge.CommonJsMethod20;
import com.obvador.app.platform.bridge.CommonJsMethod21;
import com.obvador.app.platform.bridge.CommonJsMethod22;
import com.obvador.app.platform.bridge.CommonJsMethod23;
import com.obvador.app.platform.bridge.Shopper2JsMethod01;
import com.obvador.app.platform.bridge.Shopper2JsMethod02;
import com.obvador.app.platform.bridge.Shopper2JsMethod03;
import com.obvador.app.platform.bridge.Shopper2JsMethod04;
import com.obvador.app.platform.bridge.Shopper2JsMethod05;
import com.obvador.app.platform.bridge.Shopper2JsMethod06;
import com.obvador.app.platform.bridge.Shopper2JsMethod07;
import com.obvador.app.platform.bridge.Shopper2JsMethod08;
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
import com.eltator.framework.web.core.js.IJsModule.IJsMethod;
import com.eltator.framework.web.core.js.apiModule.common.SetBackButtonDisabled;
import com.eltator.framework.web.core.js.apiModule.common.SetRightButton;
import com.eltator.framework.web.core.js.apiModule.common.ShowSharePanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bridge method list for one module tag. Each call creates fresh instances, so two
 * calls never share handler objects.
 */
public class JsMethodCollect {
    /**
     * Only "common", "payments" and "shopper2" yield entries; any other tag gives an empty list. A
     * null tag throws NullPointerException, since switch on a String calls hashCode on it.
     */
    public List<IJsMethod> allRegistedMethod(String tag){
        List<IJsMethod> result = new ArrayList<>();
// Each case returns right away, so no case falls through into the next one and the lists never
// mix.
switch (tag) {
// The common group holds 34 handlers, added in a fixed order; the list keeps that order for
// whoever reads it.
case "common":
result.add(new SetBackButtonDisabled());
result.add(new CommonJsMethod01());
result.add(new CommonJsMethod02());
result.add(new NetworkTypeJsHandler());
result.add(new CommonJsMethod03());
result.add(new CommonJsMethod04());
result.add(new CommonJsMethod05());
result.add(new CommonJsMethod06());
result.add(new ShowSharePanel());
result.add(new CommonJsMethod07());
result.add(new CommonJsMethod08());
result.add(new SetBackButtonVisibilityHandler());
result.add(new CommonJsMethod09());
result.add(new PostMessageMethod());
result.add(new CommonJsMethod10());
result.add(new ShowToastHandler());
result.add(new GetDeviceIdModule());
result.add(new CommonJsMethod11());
result.add(new CommonJsMethod12());
result.add(new CommonJsMethod13());
result.add(new CommonJsMethod14());
result.add(new CommonJsMethod15());
result.add(new CommonJsMethod16());
result.add(new OpenDefaultBrowserHandler());
result.add(new SetRightButton());
result.add(new CommonJsMethod17());
result.add(new CommonJsMethod18());
result.add(new CommonJsMethod19());
result.add(new CommonJsMethod20());
result.add(new CommonJsMethod21());
result.add(new CommonJsMethod22());
result.add(new OpenWebWindowModule());
result.add(new CommonJsMethod23());
result.add(new DiskCacheModule());
return result;
// The payments group has three handlers: ready-to-pay, load-payment-data and payment-method
// support checks.
case "payments":
result.add(new JSSLPGoogleReadyToPay());
result.add(new JSSLPGoogleLoadPaymentData());
result.add(new IsSupportPaymentMethod());
return result;
// The shopper2 group has twelve handlers, again in the order they are added.
case "shopper2":
result.add(new Shopper2JsMethod01());
result.add(new Shopper2JsMethod02());
result.add(new Shopper2JsMethod03());
result.add(new Shopper2JsMethod04());
result.add(new Shopper2JsMethod05());
result.add(new GetStatInfoMethod());
result.add(new GA4UserPropertyMethod());
result.add(new SizeChartJsMethod());
result.add(new Shopper2JsMethod06());
result.add(new ThemeConfigJsMethod());
result.add(new Shopper2JsMethod07());
result.add(new Shopper2JsMethod08());
return result;
}
        // Reached only when the tag matches no case, so the list here is always empty.
        return result;
    }
}
