/*
 * Device stand-in for the phone's NFC reader: a card laid on the phone becomes an android.nfc.Tag (ISO-DEP
 * for a CPU card, NFC-A + MIFARE Classic for an M1 card) handed to the foreground screen in onNewIntent
 * with NfcAdapter.EXTRA_TAG, as NFC foreground dispatch does. The shadows below route IsoDep.transceive
 * and the MifareClassic sector operations to the stand-in card behind the tag; use them with
 * @Config(shadows = {Nfc.ShadowCardIsoDep.class, Nfc.ShadowCardMifareClassic.class}).
 */
package standin;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Nfc {

    private static final Map<String, Object> cards = new ConcurrentHashMap<>();

    /** The tag of a card; the same card gives a tag with the same uid each time it is laid on the phone. */
    public static Tag tag(Object card) {
        byte[] uid = card instanceof CpuCard ? ((CpuCard) card).uid : ((M1Card) card).uid;
        cards.put(CpuCard.toHex(uid), card);
        int[] techs = card instanceof CpuCard ? new int[]{TagTechnology.NFC_A, TagTechnology.ISO_DEP}
                : new int[]{TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC};
        return Tag.createMockTag(uid, techs, new Bundle[]{new Bundle(), new Bundle()}, 0);
    }

    /** Lays the card on the phone while the screen of this controller is in front. */
    public static void touch(ActivityController<?> screen, Object card) {
        screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag(card)));
    }

    static Object card(Tag tag) {
        return tag == null ? null : cards.get(CpuCard.toHex(tag.getId()));
    }

    @Implements(IsoDep.class)
    public static class ShadowCardIsoDep extends ShadowBasicTagTechnology {
        private CpuCard card;

        @Implementation
        protected void __constructor__(Tag tag) {
            card = (CpuCard) card(tag);
        }

        @Implementation
        protected byte[] transceive(byte[] data) throws IOException {
            if (!isConnected()) throw new IOException("Tag was lost.");
            return card.transceive(data);
        }

        /** The stand-in card answers at once, so no transceive runs into a timeout. */
        @Implementation
        protected void setTimeout(int timeout) {
        }
    }

    @Implements(MifareClassic.class)
    public static class ShadowCardMifareClassic extends ShadowBasicTagTechnology {
        private M1Card card;

        @Implementation
        protected void __constructor__(Tag tag) {
            card = (M1Card) card(tag);
        }

        @Implementation
        protected boolean authenticateSectorWithKeyA(int sector, byte[] key) throws IOException {
            if (!isConnected()) throw new IOException("Tag was lost.");
            return card.auth(sector, key, false);
        }

        @Implementation
        protected boolean authenticateSectorWithKeyB(int sector, byte[] key) throws IOException {
            if (!isConnected()) throw new IOException("Tag was lost.");
            return card.auth(sector, key, true);
        }

        @Implementation
        protected byte[] readBlock(int block) throws IOException {
            return card.read(block);
        }

        @Implementation
        protected void writeBlock(int block, byte[] data) throws IOException {
            card.write(block, data);
        }
    }
}
