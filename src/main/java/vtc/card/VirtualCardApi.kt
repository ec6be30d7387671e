/*
 * One POST whose URL is passed per call, with otp sent as a query parameter.
 */
package vtc.card

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** The card service's API. */
interface VirtualCardApi {
  @POST
  fun activateCard(@Url url: String, @Query("otp") otp: String): Call<VirtualCardInfoDto>
}
