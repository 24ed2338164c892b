package com.eltevio.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A channel (a "kind") of the community as the server lists it; k_status tells its type.
 */
public class Channel implements Parcelable {
    public static final Creator<Channel> CREATOR = new ChannelCreator();

    private String id;
    private String title;
    private String desc;
    private int k_status;

    public Channel() {
    }

    Channel(Parcel in) {
        id = in.readString();
        title = in.readString();
        desc = in.readString();
        k_status = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getK_status() {
        return k_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeInt(k_status);
    }
}

/**
 * Rebuilds channels from a Parcel.
 */
class ChannelCreator implements Parcelable.Creator<Channel> {
    @Override
    public Channel createFromParcel(Parcel in) {
        return new Channel(in);
    }

    @Override
    public Channel[] newArray(int size) {
        return new Channel[size];
    }
}
