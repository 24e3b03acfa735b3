// Stand-in for the camera P2P SDK (com.p2p, not served by any registry): only the members this app calls.
package com.p2p;

import java.nio.charset.Charset;

/**
 * 局域网搜索应答：DID 占 64 字节，IP 占 16 字节，ASCII，不足补 0
 */
public class SEARCH_RESP {
    static final int LEN_DID = 64;
    static final int LEN_IP = 16;
    static final int SIZE = LEN_DID + LEN_IP;
    private static final Charset ASCII = Charset.forName("US-ASCII");

    private final String did;
    private final String ipAddr;

    public SEARCH_RESP(byte[] data) {
        did = readString(data, 0, LEN_DID);
        ipAddr = readString(data, LEN_DID, LEN_IP);
    }

    public String getDID() {
        return did;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    /**
     * SDK 组包用
     */
    static byte[] pack(String did, String ip) {
        byte[] data = new byte[SIZE];
        byte[] d = did.getBytes(ASCII);
        byte[] i = ip.getBytes(ASCII);
        System.arraycopy(d, 0, data, 0, Math.min(d.length, LEN_DID - 1));
        System.arraycopy(i, 0, data, LEN_DID, Math.min(i.length, LEN_IP - 1));
        return data;
    }

    private static String readString(byte[] data, int offset, int max) {
        int end = offset;
        while (end < offset + max && end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, offset, end - offset, ASCII);
    }
}
