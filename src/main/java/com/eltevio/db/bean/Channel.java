/*
 * Holds one channel's fields as the server sends them and carries them between screens as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and ChannelCreator, the CREATOR, calls that constructor to rebuild copies. Equality and
 * hash rest only on id and kind_id, so the star and pin flags can change without changing which
 * channel it is.
 */
package com.eltevio.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A channel (a "kind") of the community as the server lists it; k_status tells its type.
 */
public class Channel implements Parcelable {
    public static final Creator<Channel> CREATOR = new ChannelCreator();

    private String id;
    private String kind_id;
    private String title;
    private String desc;
    private String img_id;
    private int k_status;
    private boolean is_stared;
    private boolean top_pindao;

    public Channel() {
    }

    /** The channel of a post as its detail tells it: kind id, name and the post's status. */
    public Channel(String kindId, String title, int kStatus) {
        // A post's detail carries only the kind id, so it fills both id and kind_id; such a
        // channel equals a listed one only when that one's id and kind_id are both this value.
        id = kindId;
        kind_id = kindId;
        this.title = title;
        k_status = kStatus;
    }

    /**
     * Reads in the same order writeToParcel writes; a new field must go at the same place in both,
     * or every later field gets a shifted value.
     */
    Channel(Parcel in) {
        id = in.readString();
        kind_id = in.readString();
        title = in.readString();
        desc = in.readString();
        img_id = in.readString();
        k_status = in.readInt();
        // Booleans travel as ints, written below as 1 for true and 0 for false.
        is_stared = in.readInt() != 0;
        top_pindao = in.readInt() != 0;
    }

    public String getId() {
        return id;
    }

    public String getKind_id() {
        return kind_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg_id() {
        return img_id;
    }

    public int getK_status() {
        return k_status;
    }

    public boolean getIs_stared() {
        return is_stared;
    }

    public void setIs_stared(boolean is_stared) {
        this.is_stared = is_stared;
    }

    public boolean getTop_pindao() {
        return top_pindao;
    }

    public void setTop_pindao(boolean top_pindao) {
        this.top_pindao = top_pindao;
    }

    /** Two channels are the same channel when their id and kind id are. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Channel && Objects.equals(id, ((Channel) o).id)
                && Objects.equals(kind_id, ((Channel) o).kind_id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, kind_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(kind_id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(img_id);
        dest.writeInt(k_status);
        dest.writeInt(is_stared ? 1 : 0);
        dest.writeInt(top_pindao ? 1 : 0);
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
