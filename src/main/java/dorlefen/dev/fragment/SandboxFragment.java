package dorlefen.dev.fragment;

/**
 * Settings of the sliding menu; MainActivity listens to their changes.
 */
public class SandboxFragment {

	public interface OnSettingsChangedListener {
		void onSettingChanged(int key, int newValue);
	}
}
