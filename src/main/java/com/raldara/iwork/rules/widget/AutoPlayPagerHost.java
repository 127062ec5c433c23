/*
 * Full-screen welcome pager. It inflates a three-row layout holding an arrow, a LazyViewPager and
 * five dots, and builds five pages, the first four with an AutoAdvanceListener each. Each listener
 * posts a task 3000 ms later that jumps the pager to the next position and calls startAutoPlay on
 * the page at the position left. onPageSelected stops every other page, enables only the dot for
 * the selected position and sets that page's background colour. An arrow click goes to the
 * listener given to setOnArrowClick.
 */
package com.raldara.iwork.rules.widget;

import android.content.Context;
import android.support.v4.view.LazyViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raldara.iwork.R;

import java.util.ArrayList;
import java.util.List;

public final class AutoPlayPagerHost extends FrameLayout implements
		LazyViewPager.OnPageChangeListener, View.OnClickListener {
	LazyViewPager pager;

	private LayoutInflater inflater;
	private AutoPlayPagerAdapter adapter;
	private ArrowClickListener arrowListener;
	private View dot1;
	private View dot2;
	private View dot3;
	private View dot4;
	private View dot5;

	/**
	 * Read by the adapter's instantiateItem and by the Show tasks, so all five must be set before
	 * the pager first builds its pages.
	 */
	AutoPlayPage imPage;
	AutoPlayPage contactsPage;
	AutoPlayPage notePage;
	AutoPlayPage meetingPage;
	AutoPlayPage noticePage;
	
	private boolean autoPlayEnabled = true;

	/**
	 * Shared with the adapter by reference.
	 */
	public List<View> views = new ArrayList<View>();

	private AutoPlayPagerHost(Context context) {
		super(context, null, 0);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This matches the colour that onPageSelected sets for position 0.
		this.setBackgroundColor(getResources().getColor(R.color.welcome_im_bg));
		View view = inflater.inflate(R.layout.layout_linealayout, null);
		LinearLayout ll_layout_01 = (LinearLayout) view
				.findViewById(R.id.ll_layout_01);
		LinearLayout ll_layout_02 = (LinearLayout) view
				.findViewById(R.id.ll_layout_02);
		LinearLayout ll_layout_03 = (LinearLayout) view
				.findViewById(R.id.ll_layout_03);

		View v1 = inflater.inflate(R.layout.layout_arrow, null);
		v1.findViewById(R.id.iv_autoplay_arrow).setOnClickListener(this);
		ll_layout_01.addView(v1);

		View v2 = inflater.inflate(R.layout.layout_viewpager, null);
		ll_layout_02.addView(v2);

		View v3 = inflater.inflate(R.layout.layout_dot_indicator, null);
		dot1 = v3.findViewById(R.id.iv_dot_01);
		dot2 = v3.findViewById(R.id.iv_dot_02);
		dot3 = v3.findViewById(R.id.iv_dot_03);
		dot4 = v3.findViewById(R.id.iv_dot_04);
		dot5 = v3.findViewById(R.id.iv_dot_05);

		// The starting dot state matches what onPageSelected sets for position 0.
		dot1.setEnabled(true);
		dot2.setEnabled(false);
		dot3.setEnabled(false);
		dot4.setEnabled(false);
		dot5.setEnabled(false);
		ll_layout_03.addView(v3);

		addView(view);

		pager = (LazyViewPager) v2.findViewById(R.id.viewpager);

		adapter = new AutoPlayPagerAdapter(this, views);

		pager.setOffscreenPageLimit(0);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		pager.setCurrentItem(0);
		
		imPage = new ImPage(context);
		imPage.setPageListener(new ImPageAdvanceListener(this));
        
		contactsPage = new ContactsPage(context);
		contactsPage.setPageListener(new ContactsAdvanceListener(this));
        
        meetingPage = new MeetingPage(context);
        meetingPage.setPageListener(new MeetingAdvanceListener(this));
        
        notePage = new NotePage(context);
        notePage.setPageListener(new NoteAdvanceListener(this));
        
        // No page listener is set here, so no advance listener exists to move on from page 4.
        noticePage = new NoticePageView(context);
	}

	private AutoPlayPagerHost(Context context, byte unused) {
		this(context);
	}

	/**
	 * The chain runs from the char constructor through the byte one to the Context one; the extra
	 * arguments are not read.
	 */
	public AutoPlayPagerHost(Context context, char unused) {
		this(context, (byte) 0);
	}

	public final void setOnArrowClick(ArrowClickListener listener) {
		arrowListener = listener;
	}

	@Override
	public final void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_autoplay_arrow: {
			// RulesActivity sets this listener right after it constructs the host.
			arrowListener.onArrowClick();
			
			break;
		}

		default:
			break;
		}
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public final void onPageSelected(int position) {
		// Stops every page except the selected one. For example, position 2 stops the im,
		// contacts, note and notice pages and leaves meetingPage untouched.
		switch (position) {
		case 0: {
			contactsPage.stopAutoPlay();
			meetingPage.stopAutoPlay();
			notePage.stopAutoPlay();
			noticePage.stopAutoPlay();
			break;
		}

		case 1: {
			imPage.stopAutoPlay();
			meetingPage.stopAutoPlay();
			notePage.stopAutoPlay();
			noticePage.stopAutoPlay();
			break;
		}
		case 2: {

			 imPage.stopAutoPlay();
			contactsPage.stopAutoPlay();
			notePage.stopAutoPlay();
			noticePage.stopAutoPlay();
			break;
		}
		case 3: {
		
			imPage.stopAutoPlay();
			contactsPage.stopAutoPlay();
			meetingPage.stopAutoPlay();
			noticePage.stopAutoPlay();
			break;
		}
		case 4: {
		
			imPage.stopAutoPlay();
			contactsPage.stopAutoPlay();
			meetingPage.stopAutoPlay();
			notePage.stopAutoPlay();
			break;
		}
		default:
			break;
		}
		// Exactly one dot is enabled, the one at the selected position; a position outside 0 to 4
		// leaves the dots unchanged.
		switch (position) {
		case 0:
			
			dot1.setEnabled(true);
			dot2.setEnabled(false);
			dot3.setEnabled(false);
			dot4.setEnabled(false);
			dot5.setEnabled(false);
			break;
		case 1:
			dot1.setEnabled(false);
			dot2.setEnabled(true);
			dot3.setEnabled(false);
			dot4.setEnabled(false);
			dot5.setEnabled(false);
			break;
		case 2:
			dot1.setEnabled(false);
			dot2.setEnabled(false);
			dot3.setEnabled(true);
			dot4.setEnabled(false);
			dot5.setEnabled(false);
			break;
		case 3:
			dot1.setEnabled(false);
			dot2.setEnabled(false);
			dot3.setEnabled(false);
			dot4.setEnabled(true);
			dot5.setEnabled(false);
			break;
		case 4:
			dot1.setEnabled(false);
			dot2.setEnabled(false);
			dot3.setEnabled(false);
			dot4.setEnabled(false);
			dot5.setEnabled(true);
			break;
		default:
			break;
		}
		// Each position has its own welcome background colour, and position 0 repeats the
		// constructor's colour.
		switch (position) {
		case 0:
			AutoPlayPagerHost.this
					.setBackgroundColor(getResources()
							.getColor(R.color.welcome_im_bg));
			
			break;
		case 1:
			AutoPlayPagerHost.this
					.setBackgroundColor(getResources().getColor(
							R.color.welcome_cotacts_bg));
			break;
		case 2:
			AutoPlayPagerHost.this
					.setBackgroundColor(getResources()
							.getColor(R.color.welcome_meeting_bg));
			break;
		case 3:
			AutoPlayPagerHost.this
					.setBackgroundColor(getResources().getColor(
							R.color.welcome_note_bg));
			break;
		case 4:
			AutoPlayPagerHost.this
					.setBackgroundColor(getResources().getColor(
							R.color.welcome_notice_bg));
			break;
		default:
			break;
		}
	}
}
