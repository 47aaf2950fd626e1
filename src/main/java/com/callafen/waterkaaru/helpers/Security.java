package com.callafen.waterkaaru.helpers;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the signature Google Play puts on a purchase against the app's licence key.
 */
public class Security {

    private static final String TAG = "Security";

    /**
     * True only when signature is a valid SHA1withRSA signature of signedData under the RSA key
     * given as Base64 of its X.509 encoding. Empty input, a key that does not decode and a bad
     * signature all give false.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Aankoop niet te controleren: sleutel, gegevens of handtekening ontbreekt");
            return false;
        }
        try {
            byte[] sleutelBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey sleutel = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(sleutelBytes));

            Signature controle = Signature.getInstance("SHA1withRSA");
            controle.initVerify(sleutel);
            controle.update(signedData.getBytes(StandardCharsets.UTF_8));
            return controle.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            // IllegalArgumentException: geen geldige Base64
            Log.w(TAG, "Handtekening ongeldig: " + e.getMessage());
            return false;
        }
    }
}
