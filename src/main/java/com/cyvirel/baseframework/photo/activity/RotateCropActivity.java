/*
 * Lets the user rotate and crop one image: onCreate reads the input path, output path and output
 * size from the launching intent, hands them to the RotateLightView and wires the cancel, rotate
 * and confirm buttons. Confirm asks the view to save the crop to the output path and finishes with
 * RESULT_OK once the view reports completion, while cancel finishes with RESULT_CANCELED. The
 * title and tip labels are shown once the view reports the crop rectangle, placed above and below
 * it.
 */
package com.cyvirel.baseframework.photo.activity;

import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvirel.baseframework.R;
import com.cyvirel.baseframework.common.Platform;
import com.cyvirel.baseframework.photo.widget.HighLightView;
import com.cyvirel.baseframework.photo.widget.RotateLightView;

import java.io.File;
import java.security.InvalidParameterException;

public class RotateCropActivity extends AppCompatActivity {
    private RotateLightView rotateLightView;
    public static final String INPUT_PATH = "inputPath";
    public static final String OUTPUT_X = "outputX";
    public static final String OUTPUT_Y = "outputY";
    public static final String OUTPUT_PATH = "outputPath";
    private int outputX;
    private int outputY;
    private String inputPath;
    private String outputPath;
    private View cancel;
    private View rotate;
    private View confirm;
    private TextView title;
    private TextView tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate_crop);
        title = (TextView) findViewById(R.id.tv_rotate_title);
        tip = (TextView) findViewById(R.id.tv_rotate_tip);
        cancel = findViewById(R.id.tv_crop_give_up);
        rotate = findViewById(R.id.iv_rotate);
        confirm = findViewById(R.id.tv_crop_over);
        rotateLightView = (RotateLightView) findViewById(R.id.hlv_src);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing size extras fall back to 720 by 446.
            outputX = bundle.getInt(OUTPUT_X, 720);
            outputY = bundle.getInt(OUTPUT_Y, 446);
            inputPath = bundle.getString(INPUT_PATH);
            outputPath = bundle.getString(OUTPUT_PATH);
        }
        // Without both paths the view is never initialised and none of the three buttons gets a
        // click listener.
        if (inputPath != null && outputPath != null) {
            rotateLightView.init(outputX, outputY);
            addEvents();
            rotateLightView.setBitmapPath(inputPath);
        }
        rotateLightView.setListener(new RotateLightView.RectFListener() {
            @Override
            public void onComplete(RectF rectF) {
                // The title sits 40 dp above the crop rectangle's top edge and the tip 17 dp below
                // its bottom edge, with dp converted to pixels.
                title.setY(rectF.top - Platform.dip2px(RotateCropActivity.this, 40));
                tip.setY(rectF.bottom + Platform.dip2px(RotateCropActivity.this, 17));
                title.setVisibility(View.VISIBLE);
                tip.setVisibility(View.VISIBLE);
            }
        });
    }

    private void addEvents() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outputX <= 0 || outputY <= 0) {
                    throw new InvalidParameterException("输出图片宽高必须大于0");
                }
                // Disabling confirm keeps a second tap from starting another save; it is turned
                // back on only before the empty-path error, and after a save the activity finishes
                // instead.
                confirm.setEnabled(false);
                if (TextUtils.isEmpty(outputPath)) {
                    confirm.setEnabled(true);
                    throw new InvalidParameterException("图片输出路径不能为空");
                }
                File file = new File(outputPath);
                // An earlier file at the output path is removed so the saved crop replaces it.
                if (file.exists()) {
                    file.delete();
                }
                rotateLightView.saveBitmap(outputPath, outputX, outputY,
                        new HighLightView.CropListener() {
                            @Override
                            public void complete() {
                                // RESULT_OK carries no data; the caller reads the crop from the
                                // output path it passed in.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
            }
        });
        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateLightView.rotate();
            }
        });
    }
}
