/*
 * Scans QR and Code 39 barcodes with the camera through the ZXing embedded scanner view and hands
 * the first new decoded text back to the caller. init sets up the scanner for continuous decoding
 * and asks for the camera permission if it is missing, while onResume and onPause start and stop
 * the preview. On a decode the callback beeps, puts the text under EXTRA_SCAN_RESULT, reports
 * RESULT_OK through setFragmentResult and pops this fragment.
 */
package me.tallaro.android.bydeal.base.frag;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.orhanobut.logger.Logger;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.R;

/**
 * @desc 二维码扫描
 */

public class QrcodeScanFrag extends BaseFragment{

    /**
     * Request code sent with the camera permission request.
     */
    public static final int READ_CAMERA = 1;
    public static final String EXTRA_SCAN_RESULT = "extra_scan_result";

    public static QrcodeScanFrag newInstance() {
        Bundle args = new Bundle();
        QrcodeScanFrag fragment = new QrcodeScanFrag();
        fragment.setArguments(args);
        return fragment;
    }

    private DecoratedBarcodeView barcodeView;
    private BeepManager beepManager;
    /**
     * Text of the last delivered result; continuous decoding can report the same code on many
     * frames, so repeats of it are dropped.
     */
    private String lastText;

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Null results, null text and repeats of lastText return without beeping or leaving
            // the screen.
            if (result == null || result.getText() == null||result.getText().equals(lastText)) {
                return;
            } else {
                lastText = result.getText();
                beepManager.playBeepSoundAndVibrate();
                Bundle bundle=new Bundle();
                bundle.putString(EXTRA_SCAN_RESULT,result.getText());
                setFragmentResult(Activity.RESULT_OK,bundle);
                pop();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    @Override
    protected String getTitle() {
        return getString(R.string.qr_code_scan);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_qr_code_scan;
    }

    //去识别这几种二维码
    private Collection<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);

    @Override
    protected void init(View root, Bundle savedInstanceState) {
        barcodeView = (DecoratedBarcodeView) root.findViewById(R.id.barCodeView);
        barcodeView.resume();

        // Reads scanner settings from the host activity's intent; the decoder factory set on the
        // next line then replaces the decoder so only the listed formats are recognised.
        barcodeView.initializeFromIntent(getActivity().getIntent());
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        barcodeView.decodeContinuous(callback);
        beepManager = new BeepManager(getActivity());
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        Logger.d("permission = " + checkPermission(getContext(), permissions));
        if (!checkPermission(getContext(), permissions)) {
            requestPermission(getString(R.string.rationale_phone_camera), READ_CAMERA, permissions);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // barcodeView is assigned only in init, so it is null if this runs before init.
        if (barcodeView != null) {
            barcodeView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (barcodeView != null) {
            barcodeView.pause();
        }
    }
}
