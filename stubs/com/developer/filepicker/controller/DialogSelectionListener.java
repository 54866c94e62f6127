// Hand-on to the served picker: the com.developer.filepicker name MainActivity imports for
// com.github.angads25.filepicker.controller.DialogSelectionListener. Nothing of its own.
package com.developer.filepicker.controller;

public interface DialogSelectionListener extends com.github.angads25.filepicker.controller.DialogSelectionListener {
}
