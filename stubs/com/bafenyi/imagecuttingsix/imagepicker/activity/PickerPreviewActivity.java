// Stand-in for the image-picker module's preview screen (com.bafenyi.imagecuttingsix, not served):
// an empty activity; only its type is used.
package com.bafenyi.imagecuttingsix.imagepicker.activity;

import android.app.Activity;

public class PickerPreviewActivity extends Activity {
}
