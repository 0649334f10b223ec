/*
 * Holds one location result (place names, coordinates kept as scaled integers, source, accuracy,
 * Wi-Fi SSID and GPS/permission status) and passes it between Android components as a Parcelable.
 * Each new object records the current time, and getPassTime measures the fix's age from it.
 * getCityProvince gives a display string and falls back to coordinates when place names are
 * missing. writeToParcel and the private Parcel constructor must handle fields in the same order,
 * because CREATOR rebuilds objects by reading back exactly what was written.
 */
package com.eltator.appbuilder.util.location;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Location info
 * 
 */
public final class LocationInfo implements Parcelable {
    public String country;//国家。    
    public String province;//省/州。    
    public String city;//城市。    
    public String zone;//区。    
    public String address;//地址。    
    /**
     * Degrees times 1000000 kept as an int, so six decimals survive; getCityProvince divides by
     * 1000000.0, turning 31230416 back into 31.230416.
     */
    public int latitude;//纬度,乘以1000000后取整。    
    public int longitude;//经度,乘以1000000后取整。    
    public String adCode;//地址编码。    
    public long timestamp;//时间戳。 
    public String languageCode;//当前语言code 
    //全部的定位信息
    public String originJson;
    //获取定位的来源类型,请参考LOC_SRC_GOOGLE_BASE等
    public int loc_src = LOC_SRC_GOOGLE_BASE;
    //定位精度
    public double accuracy;
    //如果已连接到WIFI则获取ssid
    public String ssid = "";
    // 1：GPS 信号打开，0：GPS 信号关闭
    public int gps_st = GPS_ST_UNKNOWN;
    //1 打開系統設置中的GPS開關信號
    //0關閉系統設置中的GPS 開關 信號
    //-1 表示未知的狀態
    public int gps_sw = GPS_ST_UNKNOWN;
    //loc_pms: 1 已獲得定位許可
    //0 未獲得定位許可
    //-1 未知
    public int loc_pms = GPS_ST_UNKNOWN;
    /************************
     * 定位来源
     */
    public static final int LOC_SRC_GOOGLE_BASE = 0;
    /**
     * Shared by gps_st, gps_sw and loc_pms: -1 unknown, which is the default for all three, 0 off
     * or not granted, and 1 on or granted.
     */
    public static final int GPS_ST_UNKNOWN = -1;
    public static final int GPS_ST_OFF = 0;
    public static final int GPS_ST_ON = 1;

    /**
     * Stamps the creation time; the Parcel constructor overwrites it with the sender's value, so a
     * parcelled copy keeps its original age.
     */
    public LocationInfo() {
        timestamp = System.currentTimeMillis();
    }

    /**
     * 获取市/省
     */
    @SuppressLint("DefaultLocale")
    public String getCityProvince() {
        // Names are used only when both city and province are non-empty (TextUtils.isEmpty treats
        // null and "" alike); if either is missing, the result is coordinates.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(province)) {
            return String.format("%s, %s", city, province);
        } else {
            // Locale.US keeps a dot as decimal separator on any device; latitude 31230416 and
            // longitude 121473701 give "31.230416,121.473701".
            return String.format(Locale.US, "%.06f,%.06f", latitude / 1000000.0, longitude / 1000000.0);
        }
    }

    /**
     * 获取定位经过的时间
     */
    public long getPassTime() {
        // Elapsed milliseconds; if the clock now reads earlier than timestamp, the negative
        // difference becomes Integer.MAX_VALUE, so the fix counts as very old.
        long pass = System.currentTimeMillis() - timestamp;
        return pass < 0 ? Integer.MAX_VALUE : pass;
    }

    @Override
    public String toString() {
        return " province:" + province + " city:" + city + " adCode:" + adCode
                + " latitude:" + latitude + " longitude:" + longitude
                + " timestamp:" + timestamp + " originJson:" + originJson
                + " loc_src:" + loc_src + " accuracy:" + accuracy
                + " ssid:" + ssid + " gps_st:" + gps_st
                + " gps_sw:" + gps_sw + " loc_pms:" + loc_pms;
    }

    /******************************************************************************
     * parcelable
     *****************************************************************************
     */
    private LocationInfo(Parcel in) {
        // Reads must match writeToParcel in order and type; a field added on one side only shifts
        // every later read.
        country = in.readString();
        province = in.readString();
        city = in.readString();
        zone = in.readString();
        address = in.readString();
        latitude = in.readInt();
        longitude = in.readInt();
        adCode = in.readString();
        timestamp = in.readLong();
        languageCode = in.readString();
        originJson = in.readString();
        loc_src = in.readInt();
        accuracy = in.readDouble();
        ssid = in.readString();
        gps_st = in.readInt();

        gps_sw = in.readInt();
        loc_pms = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(zone);
        dest.writeString(address);
        dest.writeInt(latitude);
        dest.writeInt(longitude);
        dest.writeString(adCode);
        dest.writeLong(timestamp);
        dest.writeString(languageCode);
        dest.writeString(originJson);
        dest.writeInt(loc_src);
        dest.writeDouble(accuracy);
        dest.writeString(ssid);
        dest.writeInt(gps_st);

        dest.writeInt(gps_sw);
        dest.writeInt(loc_pms);
    }

    public static final Parcelable.Creator<LocationInfo> CREATOR = new Parcelable.Creator<LocationInfo>() {
        public LocationInfo createFromParcel(Parcel in) {
            return new LocationInfo(in);
        }

        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}
