/*
 * Device stand-in: a Jiaozuo MIFARE Classic 1K (M1) card: 16 sectors of 4 blocks, each sector opened with
 * its key A (read) or key B (read and write) before its blocks are read or written. Sector 1's key A is
 * the uid-derived key the app computes (Converter.getSector1KeyA); the other keys are the issuer's
 * (key()), which the server stand-in hands out. Layouts as the app reads them: block 4 city / card number
 * / auth code / enabled / type, block 5 issue date, block 6 last load, blocks 9-10 the purse value block,
 * sectors 3-4 the consume records, block 24 record pointer / counter / blacklist flag, and for an elderly
 * card (type 01) sectors 7-10 the months and ride counters of its annual check.
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class M1Card {

    public final byte[] uid;
    public final byte[][] blocks = new byte[64][16];
    private int openSector = -1;
    private boolean openWithB;

    /** An ordinary (type 02) or elderly (type 01) card of city 5070 with the given balance in fen. */
    public M1Card(String uidHex, String type, int balance) {
        uid = CpuCard.hex(uidHex);
        set(4, "50700000" + "00001234" + authCode(cardNo()) + "02" + type + "0000");
        set(5, "20150601000000000000000000000000");
        set(6, mcm("20240201090000") + "0C" + "000000" + "0050" + "6666" + "89999999");
        setBalance(balance);
        set(24, "0006000A000000000000000000000000");
        for (int i = 0; i < 6; i++) set(i < 3 ? 12 + i : 16 + i - 3, mcm("2024030" + (i + 1) + "08001" + i) + "06000000" + "00" + "00C8" + "0000000000");
        for (int b : new int[]{28, 32, 36}) set(b, "00000050" + "000000000000000000000000");
        for (int b : new int[]{29, 30, 33, 34, 37, 38, 41, 42}) set(b, "00000000FFFFFFFF0000000029D629D6");
        set(40, "00000000000000000000000000000000");
    }

    /** The card number the server knows the card by: the uid and block 4 bytes 4-7. */
    public String cardNo() {
        return CpuCard.toHex(uid) + "00001234";
    }

    /** The 10-digit card id printed on the card: the uid read low byte first, in decimal. */
    public String cardId() {
        return cardId(CpuCard.toHex(uid));
    }

    static String cardId(String uid) {
        StringBuilder r = new StringBuilder();
        for (int i = uid.length(); i >= 2; i -= 2) r.append(uid, i - 2, i);
        String id = new java.math.BigInteger(r.toString(), 16).toString();
        return id.length() >= 10 ? id : "0000000000".substring(id.length()) + id;
    }

    public int balance() {
        byte[] b = blocks[9];
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }

    public void setBalance(int fen) {
        String v = String.format("%02X%02X%02X%02X", fen & 0xFF, fen >> 8 & 0xFF, fen >> 16 & 0xFF, fen >>> 24);
        String inv = String.format("%08X", ~Long.parseLong(v, 16) & 0xFFFFFFFFL);
        set(9, v + inv + v + "09F609F6");
        set(10, v + inv + v + "09F609F6");
    }

    /** Puts the yyyyMM months of the last annual check into sector 7 (elderly cards). */
    public void checkedUntil(String... months) {
        StringBuilder s = new StringBuilder("00000050");
        for (int i = 0; i < 4; i++) s.append(i < months.length ? months[i] : "000000");
        set(28, s.toString());
        set(29, "50000000AFFFFFFF5000000029D629D6");
    }

    public String block(int b) {
        return CpuCard.toHex(blocks[b]);
    }

    public void set(int block, String hex) {
        blocks[block] = CpuCard.hex(hex);
    }

    public synchronized boolean auth(int sector, byte[] key, boolean b) {
        boolean ok = CpuCard.toHex(key).equals(key(CpuCard.toHex(uid), cardNo(), sector, b ? 'B' : 'A'));
        openSector = ok ? sector : -1;
        openWithB = b;
        return ok;
    }

    public synchronized byte[] read(int block) throws IOException {
        if (block / 4 != openSector) throw new IOException("Transceive failed");
        return blocks[block].clone();
    }

    public synchronized void write(int block, byte[] data) throws IOException {
        if (block / 4 != openSector || !openWithB || data.length != 16) throw new IOException("Transceive failed");
        blocks[block] = data.clone();
    }

    /** A time in the cards' 4-byte form: bit fields year-2000, month, day, hour, minute, second, low byte first. */
    static String mcm(String t) {
        int n = Integer.parseInt(t.substring(2, 4)) << 26 | Integer.parseInt(t.substring(4, 6)) << 22 | Integer.parseInt(t.substring(6, 8)) << 17
                | Integer.parseInt(t.substring(8, 10)) << 12 | Integer.parseInt(t.substring(10, 12)) << 6 | Integer.parseInt(t.substring(12, 14));
        return String.format("%02X%02X%02X%02X", n & 0xFF, n >> 8 & 0xFF, n >> 16 & 0xFF, n >>> 24);
    }

    // ---- the issuer's side, shared with the server stand-in ----

    /**
     * The key A or B (12 hex) of a sector: sector 1's key A is the uid and its first two bytes inverted
     * (what every reader derives), all others are the issuer's, from the card number.
     */
    public static String key(String uid, String cardNo, int sector, char type) {
        if (sector == 1 && type == 'A')
            return uid + String.format("%02X%02X", Integer.parseInt(uid.substring(0, 2), 16) ^ 0xFF, Integer.parseInt(uid.substring(2, 4), 16) ^ 0xFF);
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest((type + "/" + sector + "/" + cardNo).getBytes(StandardCharsets.UTF_8));
            return CpuCard.toHex(h).substring(0, 12);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The authentication code the issuer wrote into block 4 (bytes 8-11). */
    public static String authCode(String cardNo) {
        return CpuCard.mac(cardNo, "41");
    }
}
