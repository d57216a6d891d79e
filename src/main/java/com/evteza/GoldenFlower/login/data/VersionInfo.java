/*
 * Holds one new-version offer from the login server. read decodes it in a fixed order: one byte
 * tag, three UTF strings, then an int code. The setters let code overwrite the decoded values
 * afterwards.
 */
package com.evteza.GoldenFlower.login.data;

import com.evteza.socket.NetMessage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A newer version the login server offers: update tag 2 forces the update.
 */
public class VersionInfo extends NetMessage {

    private byte updateTag;
    private String newVersion;
    private String description;
    private String updateUrl;
    private int versionCode;

    @Override
    protected void read(DataInputStream in) throws IOException {
        // readByte is signed, so the tag ranges from -128 to 127.
        updateTag = in.readByte();
        newVersion = in.readUTF();
        description = in.readUTF();
        updateUrl = in.readUTF();
        // The version code comes last, as a 4-byte big-endian int after the three length-prefixed
        // strings.
        versionCode = in.readInt();
    }

    public byte getUpdateTag() {
        return updateTag;
    }

    public void setUpdateTag(byte updateTag) {
        this.updateTag = updateTag;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    /** The lobby's name for the new version. */
    public String getVersionName() {
        // Reads the same field as getNewVersion, so setNewVersion also changes this value.
        return newVersion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
