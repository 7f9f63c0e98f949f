/*
 * A team member's avatar, id, nickname and role code, made Parcelable so it can be passed between
 * screens.
 */
package com.brabenia.dianjing.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A team member as the server lists it (memberList); part 0 is the captain, 1 a manager.
 */
public class TeamMember implements Parcelable {
    public String header;
    public String member_id;
    public String nickname;
    public int part;

    public TeamMember() {
    }

    protected TeamMember(Parcel in) {
        header = in.readString();
        member_id = in.readString();
        nickname = in.readString();
        // The int is read last because writeToParcel writes it last, after the three strings. A
        // member written with part 0 comes back as captain only while both orders match.
        part = in.readInt();
    }

    public static final Creator<TeamMember> CREATOR = new Creator<TeamMember>() {
        @Override
        public TeamMember createFromParcel(Parcel in) {
            return new TeamMember(in);
        }

        @Override
        public TeamMember[] newArray(int size) {
            return new TeamMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(header);
        dest.writeString(member_id);
        dest.writeString(nickname);
        dest.writeInt(part);
    }
}
