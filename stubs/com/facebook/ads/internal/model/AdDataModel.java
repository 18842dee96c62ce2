// Stand-in: the ad SDK's ad data model (no ad server here), a type only.
package com.facebook.ads.internal.model;

public interface AdDataModel {
}
