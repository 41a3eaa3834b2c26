package com.pst.common.util;

import java.util.UUID;

public class UtilityCommon {
	
	/**
	 * The header followed by 32 random hex digits, so that no two calls give the same reference.
	 */
	public static String createRandomReference(String header) {
		
		// The length is the header's plus 32, e.g. 33 for a one-letter header.
		return header + UUID.randomUUID().toString().replace("-", "");
		
	}
	
}
