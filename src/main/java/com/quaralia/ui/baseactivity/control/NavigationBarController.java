/*
 * Builds a title bar from an inflated layout, routes every button's clicks back to this
 * controller, and forwards them to a NavigationListener. The constructor inflates views into
 * navViews, applies the current global theme, then pads the bar for the status bar. Subclasses
 * replace initView to supply another layout while reusing theming and click dispatch. Colors,
 * icons and backgrounds accept either an Integer or a String, which the setters resolve as
 * resource ids, literal colors or resource names. Most setters check the needed view for null
 * first, so a layout lacking a view is tolerated.
 */
package com.quaralia.ui.baseactivity.control;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.core.util.common.LogUtil;
import com.quaralia.core.util.reflect.ResManager;
import com.quaralia.ui.R;
import com.quaralia.ui.widget.DrawableText;
import com.quaralia.ui.widget.NbImageView;
import com.quaralia.ui.widget.NbTextView;
import com.quaralia.core.util.device.RomUtil;

/**
 * 标题栏控制器
 */
public class NavigationBarController implements View.OnClickListener, NavigationBar
{
	/**
	 * Shared with subclasses, which fill rootView and navViews from their own initView.
	 */
	public Context context;
	public View rootView;
	/**
	 * May be null; onClick then ignores every click.
	 */
	public NavigationListener listener;
	public NavigationViews navViews;
	
	public NavigationBarController(Context context, NavigationListener listener)
	{
		this.context = context;
		this.listener = listener;
		// Order matters: applyTheme and applyStatusBarPadding read navViews, which initView
		// creates. In a subclass the overridden initView runs here, before that subclass's own
		// field initializers.
		initView();
		applyTheme(ThemeHolder.getInstance().getTheme());
		applyStatusBarPadding();
	}
	
	public void initView()
	{
		// Inflated without a parent, so the caller attaches getRootView to its hierarchy.
		rootView = LayoutInflater.from(context).inflate(R.layout.frm_nb_style1, null);
		navViews = new NavigationViews();
		navViews.navRoot = rootView.findViewById(R.id.nbRoot);
		navViews.line = rootView.findViewById(R.id.line);
		navViews.leftIcon = (NbImageView)rootView.findViewById(R.id.nbLeftIv1);
		navViews.leftIcon.setOnClickListener(this);
		( navViews.leftTitleText = (DrawableText)rootView.findViewById(R.id.nbLeftTv1) ).setClickAnimation(true);
		navViews.leftTitleText.setOnClickListener(this);
		navViews.leftSubText = (NbTextView)rootView.findViewById(R.id.nbLeftTv2);
		navViews.leftSubText.setOnClickListener(this);
		navViews.leftIcon2 = (NbImageView)rootView.findViewById(R.id.nbLeftIv2);
		navViews.leftIcon2.setOnClickListener(this);
		
		// The array position of each right icon or text is the index reported to onNbRight.
		navViews.rightIcons = new NbImageView[4];
		(navViews.rightIcons[0] = (NbImageView)rootView.findViewById(R.id.nbRightIv1)).setOnClickListener(this);
		(navViews.rightIcons[1] = (NbImageView)rootView.findViewById(R.id.nbRightIv2)).setOnClickListener(this);
		(navViews.rightIcons[2] = (NbImageView)rootView.findViewById(R.id.nbRightIv3)).setOnClickListener(this);
		(navViews.rightIcons[3] = (NbImageView)rootView.findViewById(R.id.nbRightIv4)).setOnClickListener(this);
		
		navViews.rightTexts = new NbTextView[2];
		(navViews.rightTexts[0] = (NbTextView)rootView.findViewById(R.id.nbRightTv1)).setOnClickListener(this);
		(navViews.rightTexts[1] = (NbTextView)rootView.findViewById(R.id.nbRightTv2)).setOnClickListener(this);
		
		navViews.titleLayout = rootView.findViewById(R.id.rl_title);
		navViews.titleLayout.setClickable(false);
		navViews.titleLayout.setOnClickListener(this);
		navViews.customTitleLayout = (FrameLayout)rootView.findViewById(R.id.nbCustomTitleLayout);
		navViews.titleText = (TextView)rootView.findViewById(R.id.nbTitle);
		navViews.subtitleText = (TextView)rootView.findViewById(R.id.nbTitle2);
		navViews.titleArrow = (ImageView)rootView.findViewById(R.id.iv_arrow);
		
		navViews.customRightLayout = (FrameLayout)rootView.findViewById(R.id.nbCustomRightLayout);
	}
	
	/**
	 * 为状态栏留出高度
	 */
	public void applyStatusBarPadding()
	{
		// On API 23 and above, or on MIUI or Flyme, the bar grows by the status bar height and its
		// top padding grows by the same amount, keeping content below the status bar. For example
		// a 144 px base height and a 72 px status bar give 216 px, with 72 px more top padding.
		// The padding is added to the current value, so each call adds it again.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || RomUtil.isMiui() || RomUtil.isFlyme() )
		{
			int statusBarHeight = getStatusBarHeight();
			// The cast requires navRoot's parent to be a LinearLayout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)navViews.navRoot.getLayoutParams();
			params.height = context.getResources().getDimensionPixelSize( R.dimen.frm_nb_bg_height )+statusBarHeight;
			navViews.navRoot.setLayoutParams( params );
			navViews.navRoot.setPadding(
					navViews.navRoot.getPaddingLeft(),
					navViews.navRoot.getPaddingTop()+statusBarHeight,
					navViews.navRoot.getPaddingRight(),
					navViews.navRoot.getPaddingBottom() );
		}
	}
	
	/**
	 * 获取状态栏高度
	 */
	public int getStatusBarHeight()
	{
		int statusBarHeight = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the system dimension is absent, leaving the height at 0 and
		// the padding unchanged.
		if( resourceId > 0 )
		{
			statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}
	
	@Override
	public View getRootView()
	{
		return rootView;
	}
	
	@Override
	public void hide()
	{
		if( navViews.navRoot != null )
		{
			navViews.navRoot.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void show()
	{
		if( navViews.navRoot != null )
		{
			navViews.navRoot.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void hideLine()
	{
		if( navViews.line != null )
		{
			navViews.line.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void hideLeftIcon()
	{
		if( navViews.leftIcon != null )
		{
			navViews.leftIcon.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void showLeftIcon()
	{
		if( navViews.leftIcon != null )
		{
			navViews.leftIcon.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void setCustomTitle(View view)
	{
		if( navViews.titleLayout == null || navViews.customTitleLayout == null ) return;
		navViews.titleLayout.setVisibility(View.GONE);
		navViews.customTitleLayout.setVisibility(View.VISIBLE);
		// Replaces any earlier custom view; the standard title stays hidden afterwards.
		navViews.customTitleLayout.removeAllViews();
		navViews.customTitleLayout.addView(view);
	}
	
	@Override
	public void setCustomRight(View view)
	{
		if( navViews.customRightLayout == null ) return;
		// All built-in right buttons are hidden so only the custom view shows; these loops assume
		// both arrays are filled.
		for( NbImageView icon : navViews.rightIcons )
		{
			icon.setVisibility(View.GONE);
		}
		for( NbTextView text : navViews.rightTexts )
		{
			text.setVisibility(View.GONE);
		}
		navViews.customRightLayout.setVisibility(View.VISIBLE);
		navViews.customRightLayout.removeAllViews();
		navViews.customRightLayout.addView(view);
	}
	
	@Override
	public void setTitleArrow(boolean status,int resId)
	{
		if( navViews.titleLayout == null || navViews.titleArrow == null )
			return;
		// Turns title clicks on or off together with showing or hiding the arrow; resId is used
		// only when enabling.
		navViews.titleLayout.setClickable(status);
		if(status)
		{
			navViews.titleArrow.setImageResource( resId );
			navViews.titleArrow.setVisibility(View.VISIBLE);
		}
		else
		{
			navViews.titleArrow.setVisibility(View.GONE);
		}
	}
	
	@Override
	public NavigationViews getNavViews()
	{
		return navViews;
	}
	
	@Override
	public void applyTheme(ThemeBean theme)
	{
		// Each theme field may be null, in which case the matching setter leaves that part
		// unchanged.
		setButtonColor( theme.topbarButtonTextColor );
		setLeftIcon( theme.topbarBackImage );
		setBackground( theme.topbarBackground );
		setTitleColor( theme.topbarTitleTextColor );
	}
	
	@Override
	public void setTitleColor(Object value)
	{
		if( value == null ) return;
		// An Integer above 0 is read as a color resource id; 0 or below is taken as a literal ARGB
		// value, since opaque colors such as 0xFF000000 are negative ints. A String starting with
		// # is parsed by Color.parseColor, which throws on a bad format; any other String is
		// resolved by name through ResManager. Other types fall back to black.
		int titleColor = Color.BLACK;
		if( value instanceof Integer )
		{
			int resId = (int)value;
			titleColor = resId > 0 ? context.getResources().getColor(resId) : resId;
		}
		else if( value instanceof String )
		{
			String color = (String)value;
			if( color.startsWith("#"))
			{
				titleColor = Color.parseColor(color);
			}
			else
			{
				titleColor = context.getResources().getColor(ResManager.getColorInt(color));
			}
		}
		// Title, subtitle and arrow share one color.
		if( navViews.titleText != null )
			navViews.titleText.setTextColor(titleColor);
		if( navViews.subtitleText != null )
			navViews.subtitleText.setTextColor(titleColor);
		if( navViews.titleArrow != null )
			navViews.titleArrow.setColorFilter(titleColor);
	}
	
	@Override
	public void setLeftIcon(Object value)
	{
		if( navViews.leftIcon != null && value != null)
		{
			// Integers are drawable resource ids; Strings are drawable names resolved through
			// ResManager.
			if( value instanceof Integer )
			{
				navViews.leftIcon.setImageResource((Integer)value);
			}
			else if( value instanceof String )
			{
				navViews.leftIcon.setImageResource( ResManager.getDrawableInt((String)value) );
			}
		}
	}
	
	@Override
	public void setBackground(Object value)
	{
		if( navViews.navRoot != null && value != null )
		{
			if( value instanceof Integer )
			{
				int bgId = (int)value;
				// Zero or negative values are literal colors, positive ones are resources; for
				// example 0xFFFFFFFF is -1 and paints white.
				if( bgId <= 0 )
				{
					navViews.navRoot.setBackgroundColor(bgId);
				}
				else
				{
					navViews.navRoot.setBackgroundResource(bgId);
				}
			}
			else if( value instanceof String )
			{
				String bg = (String)value;
				if( bg.startsWith("#") )
				{
					// Unlike the color setters, a malformed # string here is caught and the
					// background stays as it was.
					try{
						navViews.navRoot.setBackgroundColor(Color.parseColor(bg));
					}catch( Exception e )
					{
						e.printStackTrace();
					}
				}
				else
				{
					// Strings must be # colors; a resource name is only logged and not applied.
					LogUtil.error("导航栏背景只能设置颜色不能设置图片");
				}
			}
		}
	}
	
	@Override
	public void setButtonColor(Object value)
	{
		if( value == null ) return;
		// Resolved exactly like setTitleColor, then applied to all left and right buttons but not
		// to the title.
		int color = Color.BLACK;
		if( value instanceof Integer )
		{
			int resId = (int)value;
			color = resId > 0 ? context.getResources().getColor(resId) : resId;
		}
		else if( value instanceof String )
		{
			String c = (String)value;
			if( c.startsWith("#") )
			{
				color = Color.parseColor(c);
			}
			else
			{
				color = context.getResources().getColor(ResManager.getColorInt(c));
			}
		}
		if( navViews.rightTexts != null )
			for( NbTextView text : navViews.rightTexts )
			{
				if( text != null )
				{
					text.setTextColor(color);
				}
			}
		if( navViews.rightIcons != null )
			for( NbImageView icon : navViews.rightIcons )
			{
				if( icon != null )
				{
					icon.setColorFilter(color);
				}
			}
		if( navViews.leftIcon != null )
		{
			navViews.leftIcon.setColorFilter(color);
		}
		if(navViews.leftTitleText != null)
		{
			navViews.leftTitleText.setTextColor(color);
		}
		if( navViews.leftIcon2 != null )
		{
			navViews.leftIcon2.setColorFilter(color);
		}
		if( navViews.leftSubText != null )
		{
			navViews.leftSubText.setTextColor(color);
		}
		
	}
	
	@Override
	public void setTitle(String title)
	{
		if( navViews.titleText != null )
		{
			navViews.titleText.setText(title);
		}
	}
	
	@Override
	public void setTitles(String title, String subtitle)
	{
		setTitle(title);
		if( navViews.subtitleText != null )
		{
			// An empty or null subtitle hides the line instead of showing blank text.
			if( TextUtils.isEmpty(subtitle) )
			{
				navViews.subtitleText.setVisibility(View.GONE);
			}
			else
			{
				navViews.subtitleText.setText(subtitle);
				navViews.subtitleText.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View view)
	{
		if( listener != null )
		{
			// Texts are checked before icons and both report their own array position, so index 0
			// can mean either; the listener tells them apart by the view passed.
			if( navViews.rightTexts != null )
			{
				for( int i = 0; i < navViews.rightTexts.length; i++ )
				{
					if( view == navViews.rightTexts[i] )
					{
						listener.onNbRight( view,i );
						return;
					}
				}
			}
			if( navViews.rightIcons != null )
			{
				for( int i = 0; i < navViews.rightIcons.length; i++ )
				{
					if( view == navViews.rightIcons[i] )
					{
						listener.onNbRight( view,i );
						return;
					}
				}
			}
			// Of the left side, only leftIcon maps to onNbBack; the other left views go to
			// onNbLeft.
			if( view == navViews.titleLayout)
			{
				listener.onNbTitle(view);
			}
			else if( view == navViews.leftIcon )
			{
				listener.onNbBack();
			}
			else if( view == navViews.leftTitleText || view == navViews.leftIcon2 || view == navViews.leftSubText )
			{
				listener.onNbLeft(view);
			}
		}
	}

	@Override
	public String getConditionText()
	{
		// SearchBarController overrides this to return its condition label.
		return "";
	}
}
