/*
 * Forwards the screens' requests for a gym, the class list and the share-count table to one
 * GymSqlDAO, built on the application context and shared through a synchronized singleton.
 */
package com.syterel.com.android.migym.Business;

import android.content.Context;

import com.syterel.com.android.migym.Data.DAO.SQL.GymSqlDAO;
import com.syterel.com.android.migym.Data.Info.Event;
import com.syterel.com.android.migym.Data.Info.Gym;

import java.util.List;

/**
 * The one entry to the local gym database that the screens share.
 */
public class GymManager {

    private static GymManager instance;
    private final Context appContext;
    private final GymSqlDAO gymSqlDAO;

    private GymManager(Context appContext) {
        this.appContext = appContext;
        gymSqlDAO = new GymSqlDAO(appContext);
    }

    public static synchronized GymManager getInstance(Context context) {
        // Comparison is by identity, so a different application object gets a new manager and DAO,
        // and the old one is dropped.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new GymManager(context.getApplicationContext());
        }
        return instance;
    }

    public void createShareCountTable() {
        gymSqlDAO.createShareCountTable();
    }

    public Gym readSelectedGym(String resultId) {
        return gymSqlDAO.readGym(resultId);
    }

    public List<Event> readEvents() {
        return gymSqlDAO.readEvents();
    }
}
