/*
 * Keeps a status view and an optional second view in opposite states: an error shows the status
 * view with an image and message and hides the other view, and the placeholder state reverses
 * that.
 */
package com.quaralia.ui.baseactivity.control;

import android.view.View;
import android.view.ViewGroup;

/**
 * 状态页显示时隐藏另一视图，状态页隐藏时显示该视图。
 */
public class FileListControl extends PlaceholderBase
{
	private View parentView;
	private View placeholderView;
	
	public FileListControl(PageControl pageControl,ViewGroup parentView,View placeholderView)
	{
		super(pageControl, parentView);
		this.parentView = parentView;
		this.placeholderView = placeholderView;
		
		// Starts in the placeholder state, so the status view stays hidden until showError is
		// called.
		showPlaceholder();
	}
	
	@Override
	public void showError(int errorCode,String errorMessage)
	{
		setStatusImage(errorCode);
		setStatusText(errorMessage);
		parentView.setVisibility(View.VISIBLE);
		if( placeholderView != null )
		{
			placeholderView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showPlaceholder()
	{
		parentView.setVisibility(View.GONE);
		if( placeholderView != null )
		{
			placeholderView.setVisibility(View.VISIBLE);
		}
	}
}
