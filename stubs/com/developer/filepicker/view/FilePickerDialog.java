// Hand-on to the served picker: the com.developer.filepicker name MainActivity imports for
// com.github.angads25.filepicker.view.FilePickerDialog, which asks for the storage permission with
// request code 112 (EXTERNAL_READ_PERMISSION_GRANT). Only the constructor MainActivity uses.
package com.developer.filepicker.view;

import android.content.Context;

import com.developer.filepicker.model.DialogProperties;

public class FilePickerDialog extends com.github.angads25.filepicker.view.FilePickerDialog {
	public FilePickerDialog(Context context, DialogProperties properties) {
		super(context, properties);
	}
}
