/*
 * Concrete ApiResult with a String payload, usable wherever a non-generic result class is needed.
 */
package com.privevia.user.api;

import com.privevia.network.api.smart.ApiResult;

public class StringApiResult extends ApiResult<String> {
}
