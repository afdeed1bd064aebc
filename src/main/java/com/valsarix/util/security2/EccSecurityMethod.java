package com.valsarix.util.security2;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * ECC (ECIES on P-256) encryption of the NFC server's messages. The key text names the key pair:
 * its SHA-256 is the private key d, both ends derive the same pair from it. encryption() makes a
 * one-time key pair (r, R), takes the ECDH secret of r and the public key d*G, and seals the text
 * with AES-GCM under SHA-256(secret); decryption() gets the same secret from d and R.
 * Wire form: Base64 of len(R) | R (X.509) | 12-byte IV | ciphertext. The key text comes first
 * (CommonUtil.Encrypt/Decrypt pass Commons.ECC_key, then the text).
 */
public class EccSecurityMethod {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encryption(String key, String data) {
        try {
            ECParameterSpec spec = params();
            PrivateKey d = privateKey(key, spec);
            KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
            gen.initialize(spec);
            KeyPair eph = gen.generateKeyPair();
            byte[] r = eph.getPublic().getEncoded();
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher aes = aes(Cipher.ENCRYPT_MODE, ecdh(eph.getPrivate(), publicKey(d, spec)), iv);
            byte[] ct = aes.doFinal(data.getBytes(UTF8));
            byte[] out = new byte[r.length + 1 + iv.length + ct.length];
            out[0] = (byte) r.length;
            System.arraycopy(r, 0, out, 1, r.length);
            System.arraycopy(iv, 0, out, 1 + r.length, iv.length);
            System.arraycopy(ct, 0, out, 1 + r.length + iv.length, ct.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("ECC encryption failed", e);
        }
    }

    /** The plain text, or null when the text was not sealed with this key. */
    public static String decryption(String key, String data) {
        try {
            ECParameterSpec spec = params();
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            int n = in[0] & 0xFF;
            PublicKey r = KeyFactory.getInstance("EC").generatePublic(
                    new X509EncodedKeySpec(Arrays.copyOfRange(in, 1, 1 + n)));
            byte[] iv = Arrays.copyOfRange(in, 1 + n, 13 + n);
            Cipher aes = aes(Cipher.DECRYPT_MODE, ecdh(privateKey(key, spec), r), iv);
            return new String(aes.doFinal(in, 13 + n, in.length - 13 - n), UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    private static ECParameterSpec params() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
        gen.initialize(new ECGenParameterSpec("secp256r1"));
        return ((ECPublicKey) gen.generateKeyPair().getPublic()).getParams();
    }

    private static PrivateKey privateKey(String key, ECParameterSpec spec) throws Exception {
        byte[] h = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8));
        BigInteger n = spec.getOrder();
        BigInteger d = new BigInteger(1, h).mod(n.subtract(BigInteger.ONE)).add(BigInteger.ONE);
        return KeyFactory.getInstance("EC").generatePrivate(new ECPrivateKeySpec(d, spec));
    }

    /**
     * d*G: ECDH of d with G gives its x; y follows from the curve equation (P-256 has
     * p = 3 mod 4, so y = (x^3 + ax + b)^((p+1)/4)). Either root gives the same ECDH x later.
     */
    private static PublicKey publicKey(PrivateKey d, ECParameterSpec spec) throws Exception {
        PublicKey g = KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(spec.getGenerator(), spec));
        BigInteger x = new BigInteger(1, ecdh(d, g));
        BigInteger p = ((ECFieldFp) spec.getCurve().getField()).getP();
        BigInteger rhs = x.pow(3).add(spec.getCurve().getA().multiply(x)).add(spec.getCurve().getB()).mod(p);
        BigInteger y = rhs.modPow(p.add(BigInteger.ONE).shiftRight(2), p);
        return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(new ECPoint(x, y), spec));
    }

    private static byte[] ecdh(PrivateKey own, PublicKey other) throws Exception {
        KeyAgreement ka = KeyAgreement.getInstance("ECDH");
        ka.init(own);
        ka.doPhase(other, true);
        return ka.generateSecret();
    }

    private static Cipher aes(int mode, byte[] secret, byte[] iv) throws Exception {
        byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(secret), 16);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(mode, new SecretKeySpec(k, "AES"), new GCMParameterSpec(128, iv));
        return c;
    }
}
