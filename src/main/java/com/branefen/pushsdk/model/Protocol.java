/*
 * Holds one message frame: single-byte version, flags and keyType, int length plus source and
 * destination ids, short command id and sequence number, and a byte payload. Encoding and decoding
 * are not done here; the setters store values as given.
 */
package com.branefen.pushsdk.model;

import java.util.Arrays;

public class Protocol {
    
    
    public byte             version;
    
    public byte             flags;
    
    public byte             keyType;
    
    /**
     * Not kept in step with data by this class; setting data leaves len unchanged.
     */
    public int              len;
    public int              sId;   //源标识
    public int              dId;   //目标标识
    /**
     * Being shorts, cmdId and seq hold values only from -32768 to 32767.
     */
    public short            cmdId;
    public short            seq;
    /**
     * The array reference is stored as passed, so later changes to the caller's array show up
     * here.
     */
    public byte[]           data;
    
    
    public byte getVersion() {
    
        return version;
    }
    
    
    public void setVersion(byte version) {
    
        this.version = version;
    }
    
    
    public byte getFlags() {
    
        return flags;
    }
    
    
    public void setFlags(byte flags) {
    
        this.flags = flags;
    }
    
    
    public byte getKeyType() {
    
        return keyType;
    }
    
    
    public void setKeyType(byte keyType) {
    
        this.keyType = keyType;
    }
    
    
    public int getLen() {
    
        return len;
    }
    
    
    public void setLen(int len) {
    
        this.len = len;
    }
    
    
    public int getSId() {
    
        return sId;
    }
    
    
    public void setSId(int srcId) {
    
        this.sId = srcId;
    }
    
    
    public int getDId() {
    
        return dId;
    }
    
    
    public void setDId(int dstId) {
    
        this.dId = dstId;
    }
    
    
    public short getCmdId() {
    
        return cmdId;
    }
    
    
    public void setCmdId(short cmdId) {
    
        this.cmdId = cmdId;
    }
    
    
    public short getSeq() {
    
        return seq;
    }
    
    
    public void setSeq(short seq) {
    
        this.seq = seq;
    }
    
    
    public byte[] getData() {
    
        return data;
    }
    
    
    public void setData(byte[] data) {
    
        this.data = data;
    }
    
    
    @Override
    public String toString() {
    
        // Arrays.toString prints the payload bytes themselves, for example [1, 2], rather than the
        // array's identity; a null payload prints as "null".
        StringBuilder builder = new StringBuilder("Protocol [cmdId=").append(cmdId)
                .append(", data=").append(Arrays.toString(data)).append("").append(dId)
                .append(", flags=").append(flags).append(", keyType=").append(keyType)
                .append(", len=").append(len).append(", seq=").append(seq).append(", srcId=")
                .append(sId).append(", version=").append(version).append("");
        return builder.toString();
    }
    
}
