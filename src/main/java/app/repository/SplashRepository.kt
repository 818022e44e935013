/*
 * Accepts the remote data source without storing it and declares no members.
 */
package app.repository

import app.repository.datasource.ZSRemoteDataSource

class SplashRepository(splashRemoteTDataSource: ZSRemoteDataSource) {


}
