/*
 * Wraps an editor's InputConnection so that input-method calls reach the current target, and each
 * override returns an empty, zero, false or null result instead of calling through when no target
 * is held. The constructor passes mutable true to the wrapper, which lets setTarget replace the
 * target later. setTarget updates both the base wrapper and the local field, so the null checks
 * and the forwarded calls see the same object. The field can be null only when the constructor was
 * given null, because setTarget ignores null.
 */
package com.uzmap.pkg.web;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * 带丢弃空指针的 {@link InputConnectionWrapper}
 * 当目标 {@link InputConnection} 为空时统一丢弃调用，返回 ""/0/false/null
 */
final class InputConnectionProxy extends InputConnectionWrapper {
	/**
	 * Mirrors the target held by the base wrapper; every override reads this field rather than the
	 * base class, so it must be kept in step with super.setTarget.
	 */
	private InputConnection target;

	InputConnectionProxy(InputConnection target) {
		super(target, true);
		this.target = target;
	}

	@Override
	public final void setTarget(InputConnection target) {
		// Because null is ignored, a proxy that once had a target keeps forwarding to it; the
		// null-return paths are reached only through constructing with null.
		if (target == null) return;
		super.setTarget(target);
		this.target = target;
	}

	@Override
	public CharSequence getTextBeforeCursor(int n, int flags) {
		// The text queries give an empty string rather than null, so the result can be measured or
		// appended without a null test.
		if (target == null) return "";
		return target.getTextBeforeCursor(n, flags);
	}

	@Override
	public CharSequence getTextAfterCursor(int n, int flags) {
		if (target == null) return "";
		return target.getTextAfterCursor(n, flags);
	}

	@Override
	public CharSequence getSelectedText(int flags) {
		if (target == null) return "";
		return target.getSelectedText(flags);
	}

	@Override
	public int getCursorCapsMode(int reqModes) {
		// Zero reports no capitalization mode flags.
		if (target == null) return 0;
		return target.getCursorCapsMode(reqModes);
	}

	@Override
	public ExtractedText getExtractedText(ExtractedTextRequest request,
			int flags) {
		// Null here tells the input method that no extracted text is available.
		if (target == null) return null;
		return target.getExtractedText(request, flags);
	}

	@Override
	public boolean deleteSurroundingText(int beforeLength, int afterLength) {
		// Edits and commands report false, meaning the call was not carried out.
		if (target == null) return false;
		return target.deleteSurroundingText(beforeLength, afterLength);
	}

	@Override
	public boolean setComposingText(CharSequence text, int newCursorPosition) {
		if (target == null) return false;
		return target.setComposingText(text, newCursorPosition);
	}

	@Override
	public boolean setComposingRegion(int start, int end) {
		if (target == null) return false;
		return target.setComposingRegion(start, end);
	}

	@Override
	public boolean finishComposingText() {
		if (target == null) return false;
		return target.finishComposingText();
	}

	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		if (target == null) return false;
		return target.commitText(text, newCursorPosition);
	}

	@Override
	public boolean commitCompletion(CompletionInfo text) {
		if (target == null) return false;
		return target.commitCompletion(text);
	}

	@Override
	public boolean commitCorrection(CorrectionInfo correctionInfo) {
		if (target == null) return false;
		return target.commitCorrection(correctionInfo);
	}

	@Override
	public boolean setSelection(int start, int end) {
		if (target == null) return false;
		return target.setSelection(start, end);
	}

	@Override
	public boolean performEditorAction(int editorAction) {
		if (target == null) return false;
		return target.performEditorAction(editorAction);
	}

	@Override
	public boolean performContextMenuAction(int id) {
		if (target == null) return false;
		return target.performContextMenuAction(id);
	}

	@Override
	public boolean beginBatchEdit() {
		if (target == null) return false;
		return target.beginBatchEdit();
	}

	@Override
	public boolean endBatchEdit() {
		if (target == null) return false;
		return target.endBatchEdit();
	}

	@Override
	public boolean sendKeyEvent(KeyEvent event) {
		if (target == null) return false;
		target.sendKeyEvent(event);
		return false;
	}

	@Override
	public boolean clearMetaKeyStates(int states) {
		if (target == null) return false;
		return target.clearMetaKeyStates(states);
	}

	@Override
	public boolean reportFullscreenMode(boolean enabled) {
		if (target == null) return false;
		return target.reportFullscreenMode(enabled);
	}

	@Override
	public boolean performPrivateCommand(String action, Bundle data) {
		if (target == null) return false;
		return target.performPrivateCommand(action, data);
	}

	@Override
	public boolean requestCursorUpdates(int cursorUpdateMode) {
		if (target == null) return false;
		return target.requestCursorUpdates(cursorUpdateMode);
	}
}
