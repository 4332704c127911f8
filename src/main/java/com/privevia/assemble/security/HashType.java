/*
 * Names two hash algorithms, MD5 and SHA1; toString returns each constant's algorithm name string.
 */
package com.privevia.assemble.security;

public enum HashType
	{
		MD5("MD5"), SHA1("SHA1");

		private String value = null;

		private HashType(String value)
		{
			this.value = value;
		}

		@Override
		public String toString()
		{
			return value;
		}
	}
