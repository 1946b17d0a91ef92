/*
 * Gson request body that carries a single code under the "code" key.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

class MagicLinkParamDto(@SerializedName("code")
                        val code: String)
