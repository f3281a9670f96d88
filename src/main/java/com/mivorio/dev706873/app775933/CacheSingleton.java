package com.mivorio.dev706873.app775933;

public final class CacheSingleton {
	
	/**
	 * Private, so the holder's INSTANCE stays the only instance.
	 */
	private CacheSingleton() {}
	
	/**
	 * Singleton holder. Takes advantage of the fact that a static
	 * member variable is only initialized when the containing class
	 * is first accessed, therefore the singleton is lazy initialized.
	 */
	static final class CacheSingletonHolder {
		/**
		 * JVM class initialization makes this creation happen once, even across threads.
		 */
		public static final CacheSingleton INSTANCE = new CacheSingleton();
	}
}
