/*
 * Dialog without a title bar that shows credit text read from a bundled asset file, with an OK
 * button that dismisses it. The layout, font and button are set up before the asset is read. If
 * reading fails, the dialog still opens and the text view keeps whatever the layout gives it.
 */
package com.jalvevia.poptoy.camera.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalvevia.poptoy.camera.AppConfigs;
import com.jalvevia.poptoy.camera.R;
import com.jalvevia.poptoy.camera.utils.ViewUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CCAuthoursDialog extends Dialog {
    private TextView okButton;
    private TextView creditText;
    private Context context;

    public CCAuthoursDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cc_authours);

        creditText = findViewById(R.id.txtCredit);

        View container = findViewById(R.id.container);
        // Applied from the container view, so it runs after setContentView has created the views.
        ViewUtils.setTypeface(container, AppConfigs.getInstance().APP_TYPE_FACE);

        okButton = findViewById(R.id.btnOK);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        BufferedReader reader = null;
        try {
            AssetManager assets = context.getAssets();
            InputStream creditStream = assets.open("license/credit");
            // No charset is given, so bytes are decoded with the platform default.
            reader = new BufferedReader(new InputStreamReader(creditStream));
            String line = "";
            String text = "";
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each one is added back; the shown text ends
                // with one extra newline.
                text += line;
                text += "\n";
            }
            creditText.setText(text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
