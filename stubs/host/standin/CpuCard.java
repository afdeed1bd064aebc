/*
 * Device stand-in: a transit CPU card (PBOC electronic purse) as the phone's NFC reader or a Bluetooth reader
 * sees it. It answers the APDUs the app sends: SELECT by name / FID, READ BINARY (SFI 15, 05), READ RECORD
 * (trade file 18, load file 1A, file 19), GET BALANCE, INITIALIZE FOR LOAD, CREDIT FOR LOAD (checks MAC2,
 * raises the balance, writes a load record, gives the TAC), GET TRANSACTION PROVE, GET CHALLENGE and a
 * MAC-protected UPDATE RECORD. A transport (交通部) card answers the "2PAY.SYS.DDF01" PPSE; a MOHURD (住建部)
 * card does not. The card and the issuer (the server stand-in) share one key per card: mac().
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CpuCard {

    public final byte[] uid;
    public final boolean transport;
    /** File 0015 (issuer, city, serial in bytes 10-19, dates, enable flag at byte 28) and file 1001 (SFI 05). */
    public final byte[] f0015, f1001;
    public volatile int balance;
    /** Transaction detail file 18, newest first: ATC(2) overdraft(3) amount(4) type(1) terminal(6) date(4) time(3). */
    public final List<byte[]> trades = new ArrayList<>();
    /** Record 07 of file 19 (the last load information some cities keep). */
    public byte[] record19 = new byte[48];
    private int atc = 7;
    private byte[] random, challenge;
    private int loadAmount;
    private String loadTerminal;
    private final SecureRandom rnd = new SecureRandom();

    /**
     * @param asn20 the 20 hex digits of the application serial number (0015 bytes 10-19)
     * @param city  the city code in 0015 bytes 2-3
     * @param f1001 hex of file 1001 (SFI 05)
     */
    public CpuCard(String uidHex, boolean transport, String city, String asn20, String f1001, int balance) {
        this.uid = hex(uidHex);
        this.transport = transport;
        this.f0015 = hex("0200" + city + "0101" + "0203" + "0001" + asn20 + "20200101" + "20351231" + "0100");
        this.f1001 = hex(f1001);
        this.balance = balance;
    }

    /** The card number the app shows: the serial less one digit (transport) or four (MOHURD). */
    public String cardAsn() {
        return toHex(Arrays.copyOfRange(f0015, 10, 20)).substring(transport ? 1 : 4);
    }

    /** A past purchase (type 09) or load (type 02) on file 18, e.g. trade("09", 200, "20240105", "083000"). */
    public CpuCard trade(String type, int amount, String date, String time) {
        byte[] r = hex(String.format("%04X000000%08X%s%s%s%s", atc++, amount, type, "110000000001", date, time));
        trades.add(0, r);
        return this;
    }

    public synchronized byte[] transceive(byte[] apdu) {
        String c = toHex(apdu);
        String head = c.substring(0, Math.min(8, c.length()));
        if (head.startsWith("00A404")) {
            String name = c.substring(10, 10 + 2 * (apdu[4] & 0xFF));
            boolean ppse = name.equals(toHex("2PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII)));
            boolean pse = name.equals(toHex("1PAY.SYS.DDF01".getBytes(StandardCharsets.US_ASCII)));
            boolean ok = transport ? ppse || name.equals("A000000632010105") : pse || name.equals("A000000003869807");
            return ok ? sw("9000") : sw("6A82");
        }
        if (head.equals("00A40000")) return c.startsWith("00A40000023F00") ? sw("9000") : sw("6A82");
        if (head.startsWith("00B0")) {
            int sfi = apdu[2] & 0x1F, le = apdu.length > 4 ? apdu[4] & 0xFF : 0;
            byte[] f = sfi == 0x15 ? f0015 : sfi == 0x05 ? f1001 : null;
            if (f == null) return sw("6A82");
            return withSw(le == 0 ? f : Arrays.copyOf(f, le), "9000");
        }
        if (head.startsWith("00B2")) {
            int rec = apdu[2] & 0xFF, sfi = (apdu[3] & 0xFF) >> 3;
            if (sfi == 0x19) return rec == 7 ? withSw(record19, "9000") : sw("6A83");
            if ((sfi != 0x18 && sfi != 0x1A) || rec < 1 || rec > 10) return sw("6A83");
            if (sfi == 0x18 && rec <= trades.size()) return withSw(trades.get(rec - 1), "9000");
            return withSw(new byte[23], "9000");
        }
        if (head.startsWith("805C")) return withSw(hex(String.format("%08X", balance)), "9000");
        if (head.equals("80500002")) {
            loadAmount = Integer.parseInt(c.substring(12, 20), 16);
            loadTerminal = c.substring(20, 32);
            random = new byte[4];
            rnd.nextBytes(random);
            String r = toHex(random), atcHex = String.format("%04X", atc);
            String mac1 = mac(cardAsn(), r + atcHex + String.format("%08X%08X", balance, loadAmount) + "02" + loadTerminal);
            return withSw(hex(String.format("%08X", balance) + atcHex + "0100" + r + mac1), "9000");
        }
        if (head.equals("80520000")) {
            if (random == null) return sw("6901");
            String dateTime = c.substring(10, 24), mac2 = c.substring(24, 32);
            String want = mac(cardAsn(), toHex(random) + String.format("%04X%08X", atc, loadAmount) + "02" + loadTerminal + dateTime);
            random = null;
            if (!want.equals(mac2)) return sw("9302");
            balance += loadAmount;
            String tac = tac(cardAsn(), atc, loadAmount, loadTerminal, dateTime);
            trades.add(0, hex(String.format("%04X000000%08X02%s%s", atc++, loadAmount, loadTerminal, dateTime)));
            return withSw(hex(tac), "9000");
        }
        if (head.equals("805A0002")) {
            String want = c.substring(10, 14);
            for (byte[] t : trades) {
                String r = toHex(t);
                if (r.startsWith(want) && r.substring(18, 20).equals("02"))
                    return withSw(hex("00000000" + tac(cardAsn(), Integer.parseInt(want, 16), Integer.parseInt(r.substring(10, 18), 16), r.substring(20, 32), r.substring(32, 46))), "9000");
            }
            return sw("9403");
        }
        if (head.equals("00840000")) {
            challenge = new byte[4];
            rnd.nextBytes(challenge);
            return withSw(challenge, "9000");
        }
        if (head.startsWith("04DC")) {
            String data = c.substring(10, c.length() - 8), mac = c.substring(c.length() - 8);
            if (challenge == null || !mac(cardAsn(), toHex(challenge) + data).equals(mac)) return sw("6988");
            challenge = null;
            if (apdu[2] == 7 && ((apdu[3] & 0xFF) >> 3) == 0x19) record19 = hex(data);
            return sw("9000");
        }
        return sw("6D00");
    }

    // ---- the issuer's side, shared with the server stand-in ----

    /** The 4-byte MAC (hex) the card's key gives over hex data. */
    public static String mac(String cardAsn, String hexData) {
        try {
            Mac m = Mac.getInstance("HmacSHA256");
            m.init(new SecretKeySpec(("purse-key:" + cardAsn).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return toHex(Arrays.copyOf(m.doFinal(hex(hexData)), 4));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The TAC of a load: what CREDIT FOR LOAD answers and the issuer expects in the confirmation. */
    public static String tac(String cardAsn, int atc, int amount, String terminal, String dateTime) {
        return mac(cardAsn, "5441" + String.format("%04X%08X", atc, amount) + terminal + dateTime);
    }

    public static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }

    private static byte[] sw(String sw) {
        return hex(sw);
    }

    private static byte[] withSw(byte[] data, String sw) {
        byte[] out = Arrays.copyOf(data, data.length + 2);
        System.arraycopy(hex(sw), 0, out, data.length, 2);
        return out;
    }
}
