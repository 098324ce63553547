// Stand-in for the ADTECH mobile SDK (an ad service, on no registry here).
package com.adtech.mobilesdk.publisher;

public enum ErrorCause {
	INVALID_CONFIGURATION
}
