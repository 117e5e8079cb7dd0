// Replacement for mysnackbar's Prompt (com.trycatch.mysnackbar): the kind of a TSnackbar message and its
// background colour.
package com.trycatch.mysnackbar;

public enum Prompt {
    SUCCESS(0xFF4CAF50), ERROR(0xFFF44336);

    final int backgroundColor;

    Prompt(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
