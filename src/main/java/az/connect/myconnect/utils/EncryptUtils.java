/*
 * Offers two separate encryption schemes: password-based AES in encrypt and decrypt, and RSA in
 * encryptData and decryptData. For RSA, the private key stays in the Android keystore under alias
 * myConnect, and getPublickKeyFromKeystore exports its public half as Base64. The static AES pair
 * must be given the same password, because both derive the key the same way. getAbonType reads the
 * type claim of a JWT. Most failures are printed and reported as null or an empty string rather
 * than thrown.
 */
package az.connect.myconnect.utils;

import android.util.Base64;

import com.auth0.android.jwt.JWT;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {
    public static String encrypt(String plainText, String password) {
        try {

            // Both methods build the IV as a fresh 16-byte array, so decrypt reproduces exactly
            // the IV that encrypt used.
            byte[] iv = new byte[16];
            IvParameterSpec ivspec = new IvParameterSpec(iv);

            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            // PBKDF2 with 65536 iterations and the same fixed salt turns the password into 256
            // bits, which become the AES key, so one password always yields one key.
            KeySpec spec = new PBEKeySpec(password.toCharArray(), "ssshhhhhhhhhhh!!!!".getBytes(), 65536, 256);
            SecretKey tmp = factory.generateSecret(spec);
            SecretKeySpec secretKey = new SecretKeySpec(tmp.getEncoded(), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivspec);
            // The ciphertext comes back as Base64 text, and any exception in this block makes the
            // method return null.
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")),Base64.DEFAULT);
        } catch (Exception e) {
            System.out.println("Error while encrypting: "+e.toString());
        }
        return null;
    }

    /**
     * Despite the parameter name, the input here is the Base64 ciphertext produced by encrypt.
     */
    public static String decrypt(String plainText, String password) {
        try {
            byte[] iv = new byte[16];
            IvParameterSpec ivspec = new IvParameterSpec(iv);

            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            KeySpec spec = new PBEKeySpec(password.toCharArray(), "ssshhhhhhhhhhh!!!!".getBytes(), 65536, 256);
            SecretKey tmp = factory.generateSecret(spec);
            SecretKeySpec secretKey = new SecretKeySpec(tmp.getEncoded(), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivspec);
            // Reverses encrypt by Base64-decoding and then decrypting. A wrong password usually
            // fails the padding check, so the method returns null.
            return new String(cipher.doFinal(Base64.decode(plainText,Base64.DEFAULT)));
        } catch (Exception e) {
            System.out.println("Error while decrypting: "+e.toString());
        }
        return null;
    }

    public String encryptData(String plainText, String key) {
        String encrypted = "";
        try {
            // The key is expected as Base64 of an X.509 public-key encoding, which is the form
            // getPublickKeyFromKeystore produces.
            byte[] encodedKey  = Base64.decode(key, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodedKey);
            PublicKey publicKey = null;
            try {
                KeyFactory myKeyFactory = KeyFactory.getInstance("RSA");
                publicKey = myKeyFactory.generatePublic(keySpec);
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                // A key that cannot be parsed leaves publicKey null for the steps below. Their
                // exceptions are caught by the outer handler, so the result stays an empty string.
                e.printStackTrace();
            }

            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            c.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 padding limits the plaintext to the key size minus 11 bytes, e.g. 245 bytes
            // for a 2048-bit key. Longer input fails, and the method returns an empty string.
            encrypted = Base64.encodeToString(c.doFinal(plainText.getBytes()), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  encrypted;
    }

    public static  String decryptData(String plainText) {
        byte[] decryptedBytes = null;
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore has to be loaded, with null parameters, before any entry can be read
            // from it.
            ks.load(null);

            PrivateKey privateKey = (PrivateKey) ks.getKey("myConnect", null);
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, privateKey);
            // Text encrypted with the public key that getPublickKeyFromKeystore returns can be
            // decrypted here, because both methods use alias myConnect.
            decryptedBytes = c.doFinal(Base64.decode(plainText,Base64.DEFAULT));

        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException | UnrecoverableKeyException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidKeyException e) {
            e.printStackTrace();
        }
        // Returns null when any of the listed exceptions was caught; exceptions of other types
        // propagate to the caller.
        return decryptedBytes == null ? null : new String(decryptedBytes);
    }

    public String getPublickKeyFromKeystore(){
        String publicKey = null;
        try {
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);

            Certificate certificate = ks.getCertificate("myConnect");
            // The public key is exported as Base64 of its X.509 encoding, matching what
            // encryptData expects as its key argument.
            byte[] publicKeyBytes = Base64.encode(certificate.getPublicKey().getEncoded(),Base64.DEFAULT);
            publicKey = new String(publicKeyBytes);

        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return publicKey;
    }

    public String getAbonType(String token){
        // Nothing in this method catches exceptions raised while parsing the token.
        final JWT jwt = new JWT(token);
        String claims = jwt.getClaim("type").asString();
        System.out.println("CLAIMS "+claims);
        return claims;
    }

}
