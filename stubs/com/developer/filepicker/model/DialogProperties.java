// Hand-on to the served picker: the com.developer.filepicker name MainActivity imports for
// com.github.angads25.filepicker.model.DialogProperties, whose fields it inherits. Nothing of its own.
package com.developer.filepicker.model;

public class DialogProperties extends com.github.angads25.filepicker.model.DialogProperties {
}
