/*
 * Builds and parses the push protocol's binary frames. getProtData lays out a start byte, a
 * three-byte type field, command, sequence, source and destination ids, payload length, payload
 * and end byte, then prefixes a big-endian total length; getProtocolHead returns just those bytes.
 * One overload takes the sequence from the shared CmdContants.seq counter and advances it, while
 * the other uses a caller-supplied sequence and leaves the counter alone. parseProtocol reads the
 * same offsets back into a Protocol, returning null for unknown types or bad lengths.
 */
package com.branefen.pushsdk.tools;

import com.branefen.pushsdk.common.CmdContants;
import com.branefen.pushsdk.common.Param;
import com.branefen.pushsdk.model.ProtData;
import com.branefen.pushsdk.model.Protocol;

/**
 * 说明 :协议
 */

public class ProtocolHandler {
    public static final String TAG = "ProtocolHandler";

    /**
     * 获取组装好的 protocol
     */
    public static byte[] getProtocolHead(byte[] bodyJson,short cmd, byte comType) {
        // A null body yields null rather than a frame, so callers must check the result.
        if (bodyJson == null) {
            return null;
        }
        ProtData protData = getProtData(bodyJson, cmd, comType);
        byte[] data = protData.data;
        return data;
    }

    /**
     * {Length(2)}{STX(1)}{RDI(1)}{RTO(2)}{CMD(2)}{SEQ(2)}{SID(4)}{DID(4)}{LEN(4)}{DAT()}{ETX(1)}
     */
    public static ProtData getProtData(byte[] reportData, short cmd, byte comType) {
        // Only the first byte carries the caller's type. The two following bytes are always zero,
        // and parseProtocol reads them back as version and key type.
        byte[] RDI = new byte[3];
        RDI[0] = comType;
        RDI[1] = 0x00;
        RDI[2] = 0x00;
        short CMD = cmd;
        short SEQ = CmdContants.seq;
        byte[] SID = ISOUtils.int2bytes(0);
        byte[] DID = ISOUtils.int2bytes(601);
        byte[] LEN = ISOUtils.lenInt2bytes1(reportData.length);
        byte[] DAT = reportData;
        // STX = 0x0A, ETX = 0x03
        byte[] byteArray = Param.concatAll(new byte[]{10}, RDI, ISOUtils.short2Bytes(CMD), ISOUtils.short2Bytes(SEQ),
                                           SID, DID, LEN, DAT, new byte[]{3});
        // the total length includes the two length bytes themselves
        short pTotalLength = (short) (byteArray.length + 2);

        // The header fields before the payload take 20 bytes and ETX one more, so a 10-byte
        // payload gives a 31-byte array and a total of 33, written first as 0x00 0x21. Payloads
        // above 32744 bytes wrap the short cast to a negative length.
        byte[] data = Param.concatAll(ISOUtils.letShort2Bytes1(pTotalLength), byteArray);
        ProtData protData = new ProtData();
        protData.seq = SEQ;
        protData.data = data;

        if(CmdContants.seq>=65535){
            CmdContants.seq = 0;
        }
        // The frame keeps the value read before this increment, so consecutive calls number their
        // frames one apart through the shared static counter.
        CmdContants.seq++;

        return protData;
    }

    /**
     * 获取组装好的 protocol
     */
    public static byte[] getProtocolHead(byte[] bodyJson,short cmd, byte comType ,short msgSeq) {
        if (bodyJson == null) {
            return null;
        }
        ProtData protData = getProtData(bodyJson, cmd, comType,msgSeq);
        byte[] data = protData.data;
        return data;
    }

    /**
     * {Length(2)}{STX(1)}{RDI(1)}{RTO(2)}{CMD(2)}{SEQ(2)}{SID(4)}{DID(4)}{LEN(4)}{DAT()}{ETX(1)}
     */
    public static ProtData getProtData(byte[] reportData, short cmd, byte comType,short msgSeq) {
        byte[] RDI = new byte[3];
        RDI[0] = comType;
        RDI[1] = 0x00;
        RDI[2] = 0x00;
        short CMD = cmd;
        short SEQ = msgSeq;
        byte[] SID = ISOUtils.int2bytes(0);
        byte[] DID = ISOUtils.int2bytes(601);
        byte[] LEN = ISOUtils.lenInt2bytes1(reportData.length);
        byte[] DAT = reportData;
        // STX = 0x0A, ETX = 0x03
        byte[] byteArray = Param.concatAll(new byte[]{10}, RDI, ISOUtils.short2Bytes(CMD), ISOUtils.short2Bytes(SEQ),
                SID, DID, LEN, DAT, new byte[]{3});
        // the total length includes the two length bytes themselves
        short pTotalLength = (short) (byteArray.length + 2);

        byte[] data = Param.concatAll(ISOUtils.letShort2Bytes1(pTotalLength), byteArray);
        ProtData protData = new ProtData();
        protData.seq = SEQ;
        protData.data = data;
        return protData;
    }

    public static Protocol parseProtocol(byte[] reportData) {
        Protocol protocol = new Protocol();
        try {
            // Offsets match the frame built above: byte 3 is the type, 4 and 5 are version and key
            // type, 6 to 7 the command, 8 to 9 the sequence, 10 to 13 and 14 to 17 the two ids,
            // and 18 to 21 the payload length, with the payload starting at 22.
            protocol.setFlags(reportData[3]);
            // Only these four type values are parsed. Any other type returns null, and the
            // Protocol whose flag was already set is discarded.
            if (reportData[3] == -15
                    || reportData[3] == -16
                    || reportData[3] == -13
                    || reportData[3] == -14) {
                protocol.setVersion(reportData[4]);
                protocol.setKeyType(reportData[5]);

                byte[] cmd = new byte[2];
                cmd[0] = reportData[6];
                cmd[1] = reportData[7];
                short cmdId = ISOUtils.bytes2Short(cmd);
                protocol.setCmdId(cmdId);

                byte[] seq = new byte[2];
                seq[0] = reportData[8];
                seq[1] = reportData[9];
                short seqId = ISOUtils.bytes2Short(seq);
                protocol.setSeq(seqId);

                byte[] sId = new byte[4];
                sId[0] = reportData[10];
                sId[1] = reportData[11];
                sId[2] = reportData[12];
                sId[3] = reportData[13];
                int sidId = ISOUtils.bytes2Int(sId);
                protocol.setSId(sidId);
                byte[] dId = new byte[4];
                dId[0] = reportData[14];
                dId[1] = reportData[15];
                dId[2] = reportData[16];
                dId[3] = reportData[17];
                int didId = ISOUtils.bytes2Int(dId);
                protocol.setDId(didId);
                byte[] len = new byte[4];
                len[0] = reportData[18];
                len[1] = reportData[19];
                len[2] = reportData[20];
                len[3] = reportData[21];
                int leng = ISOUtils.lenBytes2Int(len);
                // Rejects a negative length or one longer than the bytes after the header. The
                // trailing end byte is neither required nor checked.
                if (leng < 0 || leng > reportData.length - 22) {
                    return null;
                }
                protocol.setLen(leng);
                byte[] data = new byte[protocol.getLen()];
                for (int i = 0; i < data.length; i++) {
                    data[i] = reportData[i + 22];
                }
                protocol.setData(data);
                return protocol;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

}
