// Stand-ins for the OpenID SDK's service holder and connection, which this tree names app.sdk.service.OpenIdHolder /
// OpenIdServiceConn (the SDK is not served): ServiceCache only keys them by name.
package app.sdk.service

class OpenIdHolder

class OpenIdServiceConn
