// Hand-on to the served picker: the com.developer.filepicker name MainActivity imports for
// com.github.angads25.filepicker.model.DialogConfigs, whose constants it inherits. Nothing of its own.
package com.developer.filepicker.model;

public abstract class DialogConfigs extends com.github.angads25.filepicker.model.DialogConfigs {
}
