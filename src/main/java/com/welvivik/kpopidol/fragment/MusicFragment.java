package com.welvivik.kpopidol.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the screens shown as MainActivity's tabs; MainActivity tells each one when its tab is
 * shown or left.
 */
public abstract class MusicFragment extends Fragment {

	protected abstract String getFragmentName();

	/**
	 * MainActivity calls these only on a page change, never for the tab shown at start.
	 */
	public void onFragmentSelected() {
	}

	public void onFragmentUnselected() {
	}
}
