package com.wx.calendar.lightand.di

import app.di.factory.AppModule

/** The app's Koin modules. */
val appModules = AppModule.definitions
