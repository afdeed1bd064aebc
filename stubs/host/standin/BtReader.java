/*
 * Device stand-in: a booth Bluetooth card reader, paired with the phone, with a CPU or M1 card lying on it. The
 * phone finds it in a Bluetooth discovery (found() sends the broadcasts Android sends), connects over RFCOMM
 * and writes one command at a time; the shadow of BluetoothSocket below answers it. An "ACR…" reader takes
 * bare APDUs and gives the card's answer (for an M1 card, the PC/SC pseudo-APDUs of acr()). A "DI200"
 * reader takes ASCII frames "D&I00" + length + command +
 * XOR and answers "D&I00" + length + status ("00" done) + data + XOR: 10 resets the reader (data 4000),
 * 20 / 21 find and power a CPU card, 22 + APDU passes the APDU to the card; for an M1 card 12 / 13 / 14
 * find it (13 gives its uid), 15 + type (00 key A, 04 key B) + sector + key loads a key, 16 + the
 * same authenticates the sector, 18 + block reads it and 19 + block + data writes it.
 * Use with @Config(shadows = BtReader.ShadowReaderSocket.class).
 */
package standin;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

public class BtReader {

    /** The card lying on the reader (a CpuCard or an M1Card), or null. */
    public static volatile Object card;

    /** A reader in range, switched on, with Bluetooth on and allowed on the phone. */
    public static BluetoothDevice reader(String address, String name) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(d).setName(name);
        shadowOf(d).setBondState(BluetoothDevice.BOND_BONDED);
        return d;
    }

    /** The discovery the phone started finds this device and ends. */
    public static void found(BluetoothDevice d) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    }

    /** The key an ACR reader's LOAD KEY put in its key slot. */
    private static volatile String acrKey = "";

    /** An ACR reader's answer for an M1 card: FFCA get uid, FF82 load key, FF86 authenticate (60 key A, 61 key B), FFB0 read, FFD6 update. */
    static byte[] acr(M1Card m, String apdu) {
        String data = "";
        try {
            if (apdu.startsWith("FFCA")) data = CpuCard.toHex(m.uid);
            else if (apdu.startsWith("FF82")) acrKey = apdu.substring(10, 22);
            else if (apdu.startsWith("FF86")) {
                if (!m.auth(Integer.parseInt(apdu.substring(14, 16), 16) / 4, CpuCard.hex(acrKey), apdu.startsWith("61", 16))) return CpuCard.hex("6300");
            } else if (apdu.startsWith("FFB0")) data = CpuCard.toHex(m.read(Integer.parseInt(apdu.substring(6, 8), 16)));
            else if (apdu.startsWith("FFD6")) m.write(Integer.parseInt(apdu.substring(6, 8), 16), CpuCard.hex(apdu.substring(10)));
            else return CpuCard.hex("6D00");
        } catch (IOException e) {
            return CpuCard.hex("6300");
        }
        return CpuCard.hex(data + "9000");
    }

    /** A DI200 reader's answer frame to one command. */
    static String di200(String cmd) {
        String status = "00", data = "";
        if (cmd.equals("10")) data = "4000";
        else if (card instanceof CpuCard) {
            if (cmd.startsWith("22")) data = CpuCard.toHex(((CpuCard) card).transceive(CpuCard.hex(cmd.substring(2))));
            else if (!cmd.equals("20") && !cmd.equals("21")) status = "01";
        } else if (card instanceof M1Card) {
            M1Card m = (M1Card) card;
            try {
                if (cmd.startsWith("13")) data = CpuCard.toHex(m.uid);
                else if (cmd.startsWith("16")) status = m.auth(Integer.parseInt(cmd.substring(4, 6), 16), CpuCard.hex(cmd.substring(6)), cmd.startsWith("1604")) ? "00" : "01";
                else if (cmd.startsWith("18")) data = CpuCard.toHex(m.read(Integer.parseInt(cmd.substring(2, 4), 16)));
                else if (cmd.startsWith("19")) m.write(Integer.parseInt(cmd.substring(2, 4), 16), CpuCard.hex(cmd.substring(4)));
                else if (!cmd.startsWith("12") && !cmd.startsWith("14") && !cmd.startsWith("15")) status = "01";
            } catch (IOException e) {
                status = "01";
            }
        } else status = "01";
        String body = status + data;
        int xor = 0;
        for (int i = 0; i + 1 < body.length(); i += 2) xor ^= Integer.parseInt(body.substring(i, i + 2), 16);
        return "D&I00" + String.format("%02x", body.length() + 2) + body + String.format("%02X", xor);
    }

    @Implements(BluetoothSocket.class)
    public static class ShadowReaderSocket {
        private volatile boolean connected;
        private final BlockingQueue<byte[]> answers = new LinkedBlockingQueue<>();

        @Implementation
        protected void connect() throws IOException {
            if (card == null) throw new IOException("read failed, socket might closed or timeout");
            connected = true;
        }

        @Implementation
        protected boolean isConnected() {
            return connected;
        }

        @Implementation
        protected void close() {
            connected = false;
        }

        @Implementation
        protected OutputStream getOutputStream() {
            return new OutputStream() {
                @Override
                public void write(int b) throws IOException {
                    write(new byte[]{(byte) b}, 0, 1);
                }

                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    if (!connected || card == null) throw new IOException("Broken pipe");
                    byte[] command = Arrays.copyOfRange(b, off, off + len);
                    String frame = new String(command, StandardCharsets.US_ASCII);
                    answers.add(frame.startsWith("D&I") ? di200(frame.substring(7, frame.length() - 2)).getBytes(StandardCharsets.US_ASCII)
                            : card instanceof CpuCard ? ((CpuCard) card).transceive(command) : acr((M1Card) card, CpuCard.toHex(command)));
                }
            };
        }

        @Implementation
        protected InputStream getInputStream() {
            return new InputStream() {
                @Override
                public int read() throws IOException {
                    byte[] one = new byte[1];
                    return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
                }

                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    try {
                        byte[] a = answers.poll(10, TimeUnit.SECONDS);
                        if (a == null) throw new IOException("read failed, socket might closed or timeout");
                        System.arraycopy(a, 0, b, off, Math.min(len, a.length));
                        return Math.min(len, a.length);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
            };
        }
    }
}
