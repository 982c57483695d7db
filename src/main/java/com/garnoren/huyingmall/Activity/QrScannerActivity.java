/*
 * Runs the barcode scan screen. onCreate builds a CaptureManager around the layout's
 * DecoratedBarcodeView and starts decoding. Every lifecycle, permission and key callback is passed
 * on to that manager, so the camera opens, pauses and closes together with the activity.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.garnoren.huyingmall.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Capture screen for IntentIntegrator.setCaptureActivity. CaptureManager reads the scan options
 * from the starting intent, decodes one code and finishes with the integrator's result intent,
 * which the caller reads with IntentIntegrator.parseActivityResult.
 */
public class QrScannerActivity extends Activity {

    private CaptureManager captureManager;
    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        barcodeView = findViewById(R.id.dbv_scanner);

        captureManager = new CaptureManager(this, barcodeView);
        // initializeFromIntent has to come before decode, because it reads the scan options and
        // any saved state that decoding uses.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing onPause on releases the camera while the screen is hidden, and onResume opens it
        // again.
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission result goes only to CaptureManager; super is not called.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first, for example the volume keys for the torch. Only
        // keys it leaves alone reach the default handling, so Back still finishes the screen.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
