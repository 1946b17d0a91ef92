/*
 * Contract for loading a channel's presence, where getPresence just forwards to invoke.
 */
package uk.co.valroro.lib.pubnub

import io.reactivex.Single

interface GetChannelPresence {
    operator fun invoke(channelName: PubNubClient.ChannelName): Single<ChannelPresence>

    fun getPresence(channelName: PubNubClient.ChannelName): Single<ChannelPresence> = invoke(channelName)
}
