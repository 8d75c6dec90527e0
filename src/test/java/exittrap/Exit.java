package exittrap;

import java.security.Permission;

/** Traps System.exit in tests; it lies outside the package that Robolectric instruments. */
public class Exit extends SecurityManager {
	Integer status;

	@Override
	public void checkExit(int status) {
		this.status = status;
		throw new SecurityException();
	}

	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkPermission(Permission perm, Object context) {
	}

	/** Runs r; returns the status it ended the process with, or null. */
	public static Integer of(Runnable r) {
		Exit trap = new Exit();
		System.setSecurityManager(trap);
		try {
			r.run();
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(null);
		}
		return trap.status;
	}
}
