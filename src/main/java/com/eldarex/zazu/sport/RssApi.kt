/*
 * Retrofit endpoint that loads an RSS feed from a full URL as an Observable.
 */
package com.eldarex.zazu.sport

import com.eldarex.zazu.sport.model.Rss
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

interface RssApi {
    @GET
    fun getData(@Url url: String): Observable<Rss>;
}
