/*
 * Carries a place between screens as a Parcelable. writeToParcel and the Parcel constructor move
 * the same nine fields in the same order, and CREATOR lets intents rebuild the object. The getters
 * and setters hold the place's text fields, coordinates and world flag.
 */
package com.tordadex.jjing.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place: a search result, the place screen's subject, or the user's own location.
 */
public class PoiBean implements Parcelable {
    private String name;
    private String address;
    private String city;
    private String uid;
    private String info;
    private double latitude;
    private double longitude;
    private boolean world;
    private TypePoi typePoi;

    public PoiBean() {
    }

    /**
     * The read order must match writeToParcel step for step, since a field added to one side only
     * shifts every later read.
     */
    protected PoiBean(Parcel in) {
        name = in.readString();
        address = in.readString();
        city = in.readString();
        uid = in.readString();
        info = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        world = in.readByte() != 0;
        int type = in.readInt();
        // -1 marks no type, and any other value is an ordinal, so reordering TypePoi changes which
        // type a parcel yields: for example, 1 gives SUBWAY_STATION.
        typePoi = type < 0 ? null : TypePoi.values()[type];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(uid);
        dest.writeString(info);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte((byte) (world ? 1 : 0));
        // Writes the ordinal, or -1 when typePoi is null, which the reader turns back into null.
        dest.writeInt(typePoi == null ? -1 : typePoi.ordinal());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks this field up by name when it unparcels a PoiBean, as getParcelableExtra does
     * in PoiActivity, so it must stay public static final and named CREATOR.
     */
    public static final Creator<PoiBean> CREATOR = new Creator<PoiBean>() {
        @Override
        public PoiBean createFromParcel(Parcel in) {
            return new PoiBean(in);
        }

        @Override
        public PoiBean[] newArray(int size) {
            return new PoiBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isWorld() {
        return world;
    }

    public void setWorld(boolean world) {
        this.world = world;
    }

    public TypePoi getTypePoi() {
        return typePoi;
    }
}
