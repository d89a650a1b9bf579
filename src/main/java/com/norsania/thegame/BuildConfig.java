package com.norsania.thegame;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
