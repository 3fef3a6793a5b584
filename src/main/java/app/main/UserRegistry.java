package app.main;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The devices registered as users of the app in this session: the values of the matched
 * device rules.
 */
public class UserRegistry {

	private final Set<String> devices = new LinkedHashSet<String>();

	public void addDevice(String device) {
		devices.add(device);
	}
}
