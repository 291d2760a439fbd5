/*
 * Crops a series of images one at a time into fixed-size outputs through HighLightView, then
 * returns RESULT_OK. The intent supplies outputX and outputY plus matching lists of input and
 * output paths, which the activity walks by currentPosition. Message 1 on mHandler loads the next
 * input and message 0 finishes; each crop completion sends one of them, and confirm stays disabled
 * between a tap and the next message.
 */
package com.cyvirel.baseframework.photo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvirel.baseframework.R;
import com.cyvirel.baseframework.photo.widget.HighLightView;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.List;

public class PhotoCropActivity extends AppCompatActivity implements Handler.Callback{


    public static final String OUTPUT_X = "outputX";
    public static final String OUTPUT_Y = "outputY";
    public static final String INPUT_PATH = "inputPath";
    public static final String OUTPUT_PATH = "outputPath";
    private View cancel;
    private View confirm;
    private TextView title;

    private HighLightView highLightView;

    private int outputX,outputY;
    private List<String> inputPath;
    private List<String> outputPath;

    /**
     * Starts at -1 so that the first message 1 moves it to index 0.
     */
    private int currentPosition = -1;
    private int max = 0;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_crop_activity);
        findViews();
        // If the extras are missing or the lists differ in length, no handler, listeners or first
        // image are set up.
        if(readParams()){
            mHandler = new Handler(this);
            addEvents();

            mHandler.sendEmptyMessage(1);
        }
    }


    private void findViews() {
        cancel = findViewById(R.id.tv_crop_give_up);
        title = (TextView) findViewById(R.id.tv_crop_title);
        confirm = findViewById(R.id.tv_crop_over);
        highLightView = (HighLightView) findViewById(R.id.hlv_src);
    }

    // Returns false when the input and output path lists are missing or differ in size
    private boolean readParams(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            outputX = bundle.getInt(OUTPUT_X, 0);
            outputY = bundle.getInt(OUTPUT_Y, 0);
            inputPath = bundle.getStringArrayList(INPUT_PATH);
            outputPath = bundle.getStringArrayList(OUTPUT_PATH);
        }

        if(inputPath == null || outputPath == null || inputPath.size() != outputPath.size()){
            return false;
        }

        max = inputPath.size();
        // The output size is passed to the view before any image loads; zero values are rejected
        // only later, on confirm.
        highLightView.init(outputX,outputY);
        return true;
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
                // Checked on each tap; a zero or negative output size throws instead of saving.
                if(outputX <= 0 || outputY <= 0){
                    throw new InvalidParameterException("图片输出宽高不能为0");
                }
                // Disabled until handleMessage re-enables it, so a second tap cannot start another
                // save of the same image.
                confirm.setEnabled(false);

                String out = null;

                if(outputPath.size()>currentPosition){
                    out = outputPath.get(currentPosition);
                    new File(out).getParentFile().mkdirs();
                }
                // An empty output path re-enables confirm and skips this image's save without
                // advancing.
                if(TextUtils.isEmpty(out))confirm.setEnabled(true);
                else {
                    File file = new File(out);
                    // Any existing file at the output path is removed before the new crop is
                    // written.
                    if(file.exists())file.delete();
                    highLightView.saveBitmap(out, outputX, outputY, new HighLightView.CropListener() {
                        @Override
                        public void complete() {
                            // The last index finishes the activity; any earlier index advances to
                            // the next input.
                            if(currentPosition == inputPath.size()-1){
                                mHandler.sendEmptyMessage(0);
                            }else {
                                mHandler.sendEmptyMessage(1);
                            }

                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        confirm.setEnabled(true);
        // Shows the 1-based number of the image about to load: with max 3 and currentPosition -1
        // the title reads 1/3, and after the last crop 2+2 exceeds 3, so the title is left as is.
        if((currentPosition + 2)<=max){
            title.setText("图片裁剪("+ (currentPosition + 2) + "/" + max +")");
        }
        switch (msg.what) {
            case 0: {
                setResult(RESULT_OK);
                finish();
            }
            break;
            case 1: {
                currentPosition += 1;
                if(currentPosition<inputPath.size()){
                    highLightView.setBitmapPath(inputPath.get(currentPosition));
                }

            }
            break;
        }
        // Returning false lets the Handler's own handleMessage run as well, per Handler.Callback.
        return false;
    }
}
