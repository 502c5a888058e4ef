/*
 * Runs the main screen's tabs and menu items from MainActivity under Robolectric, using the app's
 * own views to change state and read it back. Each test seeds SharedPreferences files with Gson
 * JSON through seed, then starts MainActivity and switches tabs through the ViewPager with tab. It
 * clicks and types through helpers that idle the main looper afterwards. It then reads results
 * from views, toasts, dialogs, started intents and the same preference keys through stored. Rows
 * come from RecyclerViews laid out by row or scroll, and started screens are opened from their own
 * intents by follow. The date strings are computed once, when the class loads.
 */
package com.quatevia.ms_sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quatevia.ms_sheet.Fragments.EntryListFragment;
import com.quatevia.ms_sheet.Fragments.OneClientData_Activity;
import com.quatevia.ms_sheet.Fragments.ShowAllClientDrawActivity;
import com.quatevia.ms_sheet.Fragments.ShowDrawDeclareFragment;
import com.quatevia.ms_sheet.Model.ClientModel;
import com.quatevia.ms_sheet.Model.EntryPanelModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The main screen's jobs (JOBS.md 7-13), each run from MainActivity through the app's own views. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Draw dates use dd-MM-yyyy while clients, entries and slips use yyyy-MM-dd, so today is kept
     * in both forms.
     */
    private static final String TODAY = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    private static final String TODAY_YMD = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private static final String LAST_MONTH, LAST_YEAR;

    static {
        // Goes twelve months back in two steps: one month for LAST_MONTH, then eleven more for
        // LAST_YEAR, which lands on the same day a year earlier.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        LAST_MONTH = new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
        c.add(Calendar.MONTH, -11);
        LAST_YEAR = new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
    }

    /**
     * One application context for the whole test, so seed and stored touch the same preference
     * files the activities use.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The share test writes into the cache folder through FileProvider, whose cached roots
        // would otherwise still name an earlier test's folder.
        FileProviderRoots.forget();
    }

    @After
    public void clearProperties() {
        // Clears the printer and database file properties so a test that sets them leaves the next
        // test unaffected.
        System.clearProperty("printer.file");
        System.clearProperty("firebase.db.file");
    }

    // 7
    @Test
    public void gamesAddRefuseDeleteSheetsAndCreateTodaysDrawOnce() {
        // Two draws, dated last month and last year; the list shows neither, so only today's draws
        // are listed.
        seed("PrefGraw", Utils.Games_Draw, Arrays.asList(draw("GB", LAST_MONTH, "old", -1), draw("GL", LAST_YEAR, "older", -1)));
        MainActivity a = start();
        View v = fragment(a, GameFragment.class).getView();
        RecyclerView draws = v.findViewById(R.id.RecyclerView);
        assertEquals("last month's and last year's draws are not listed", 0, draws.getAdapter().getItemCount());

        type(v, R.id.client_name, "Alpha");
        click(v, R.id.add);
        assertEquals("Added Successfully", toast());
        // The upper-case copy is refused, so names are compared without regard to case.
        type(v, R.id.client_name, "ALPHA");
        click(v, R.id.add);
        assertEquals("Already Added Game With This name", toast());
        // Storage holds the four fixed sheets first, then the added ones in the order they were
        // added.
        assertEquals(Arrays.asList("FD", "GB", "GL", "DS", "Alpha"), storedSheets());

        // The add icon opens a dialog with its own name field and Add button, and a good name
        // closes it.
        click(v, R.id.ic_add_sheet);
        Dialog d = dialog();
        type(d.getWindow().getDecorView(), R.id.client_name, "Beta");
        click(d.getWindow().getDecorView(), R.id.add);
        assertFalse(d.isShowing());
        // the tab's own field and Add still work after the dialog
        type(v, R.id.client_name, "Delta");
        click(v, R.id.add);

        // The options menu is a third way in, through an AlertDialog with a single text field.
        shadowOf(a).clickMenuItem(R.id.enter_sheet);
        AlertDialog menuDialog = (AlertDialog) dialog();
        editIn(menuDialog.getWindow().getDecorView()).setText("Gamma");
        press(menuDialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("FD", "GB", "GL", "DS", "Alpha", "Beta", "Delta", "Gamma"), storedSheets());

        // Spinner rows: 0 is the Select Sheet prompt, 1-4 the fixed sheets (no delete icon), 6 is Beta.
        Spinner spinner = v.findViewById(R.id.spinner);
        assertEquals(View.GONE, spinner.getAdapter().getView(1, null, spinner).findViewById(R.id.delete).getVisibility());
        View betaRow = spinner.getAdapter().getView(6, null, spinner);
        assertEquals("Beta", ((TextView) betaRow.findViewById(R.id.text)).getText().toString());
        // Deleting from a spinner row asks for confirmation before anything is removed.
        click(betaRow, R.id.delete);
        press((AlertDialog) dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("the prompt is never stored", Arrays.asList("FD", "GB", "GL", "DS", "Alpha", "Delta", "Gamma"), storedSheets());

        // Position 5 is Alpha, the first sheet after the prompt and the four fixed ones.
        spinner.setSelection(5);
        idle();
        click(v, R.id.create);
        assertEquals(a.getString(R.string.Create_Successfully), toast());
        assertEquals(1, draws.getAdapter().getItemCount());
        View row = row(draws, 0);
        assertEquals("Alpha", text(row, R.id.tv_game_name));
        assertEquals(TODAY, text(row, R.id.tv_date));

        // A second create for the same sheet on the same day is refused, and nothing new is stored
        // or listed.
        click(v, R.id.create);
        assertEquals(a.getString(R.string.no_create_draw), toast());
        List<ClientModel> alpha = new ArrayList<>();
        for (ClientModel m : stored("PrefGraw", Utils.Games_Draw, new TypeToken<List<ClientModel>>() {})) {
            if (m.getName().equals("Alpha")) alpha.add(m);
        }
        assertEquals("one draw a day", 1, alpha.size());
        assertEquals(TODAY, alpha.get(0).getAddDate());
        assertNotNull(alpha.get(0).getKey());
        assertEquals(1, draws.getAdapter().getItemCount());
        // The old draws stay stored and are only hidden from the list; the new one is appended
        // after them.
        assertEquals("earlier draws are kept", Arrays.asList("GB", "GL", "Alpha"),
                names(stored("PrefGraw", Utils.Games_Draw, new TypeToken<List<ClientModel>>() {})));
    }

    // 8
    @Test
    public void declareTwoDigitsUndeclareAndArrowOpensEntryOrMasterPanel() {
        // One FD draw dated today, keyed k1, not declared.
        seed("PrefGraw", Utils.Games_Draw, Arrays.asList(draw("FD", TODAY, "k1", -1)));
        MainActivity a = start();
        RecyclerView draws = fragment(a, GameFragment.class).getView().findViewById(R.id.RecyclerView);

        // While the draw is undeclared, the arrow opens the entry panel with the draw and type
        // "ms".
        Intent entry = arrow(a, draws);
        assertEquals(EntryPanelActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("k1", ((ClientModel) entry.getSerializableExtra("gameModel")).getKey());
        assertEquals("ms", entry.getStringExtra("type"));

        click(row(draws, 0), R.id.declare_img);
        View dv = dialog().getWindow().getDecorView();
        // One digit leaves the dialog open and stores nothing.
        type(dv, R.id.tv_jodi_num, "5");
        click(dv, R.id.tv_declare);
        assertTrue("one digit is refused", dialog().isShowing());
        assertNull(app.getSharedPreferences(Utils.Account, Context.MODE_PRIVATE).getString(Utils.Declare, null));
        // Two digits fill both halves: 45 shows 4 in tv_andar_harup and 5 in tv_bahar_harup.
        type(dv, R.id.tv_jodi_num, "45");
        assertEquals("4", text(dv, R.id.tv_andar_harup));
        assertEquals("5", text(dv, R.id.tv_bahar_harup));
        // Declaring stores a copy of the draw with declare 45 under Utils.Declare in the Account
        // preferences, closes the dialog and shows 45 on the row.
        click(dv, R.id.tv_declare);
        assertFalse(dialog().isShowing());
        List<ClientModel> declared = declared();
        assertEquals(1, declared.size());
        assertEquals(45, declared.get(0).getDeclare());
        assertEquals("FD", declared.get(0).getName());
        assertEquals("k1", declared.get(0).getKey());
        assertEquals(TODAY, declared.get(0).getAddDate());
        assertEquals("45", text(row(draws, 0), R.id.tv_declare_result));

        // Once the draw is declared, the arrow opens the master panel instead, carrying the game
        // name, the declared draw and a panel model of 120 boxes.
        Intent master = arrow(a, draws);
        assertEquals(MasterPanelActivity.class.getName(), master.getComponent().getClassName());
        assertEquals("FD", master.getStringExtra("game"));
        assertEquals(45, ((ClientModel) master.getSerializableExtra("gameModel")).getDeclare());
        assertEquals(120, ((EntryPanelModel) master.getSerializableExtra("panelModel")).getBox().size());

        // The dialog reopens with 45 filled in, and declaring again is refused until the draw is
        // undeclared.
        click(row(draws, 0), R.id.declare_img);
        dv = dialog().getWindow().getDecorView();
        assertEquals("45", text(dv, R.id.tv_jodi_num));
        click(dv, R.id.tv_declare);
        assertEquals("First UnDeclare", toast());
        assertEquals(1, declared().size());
        // Undeclare empties the stored list and the row's result, and the arrow goes back to the
        // entry panel.
        click(dv, R.id.tv_undeclare);
        assertEquals("UnDeclare", toast());
        assertEquals(0, declared().size());
        assertEquals("", text(row(draws, 0), R.id.tv_declare_result));
        assertEquals(EntryPanelActivity.class.getName(), arrow(a, draws).getComponent().getClassName());
    }

    // 9
    @Test
    public void clientsAddRefuseEditAndDeleteWithTheirEntries() {
        // Two clients, with Old owning entries on two games and Keep one, so the delete below
        // shows entries leaving with their client.
        seed("Pref", Utils.Clients, Arrays.asList(client("Old", 90, 0, 9, 0, 0), client("Keep", 90, 0, 9, 0, 0)));
        seed("Pref", Utils.Sheet, Arrays.asList(entry("Old", "FD", "d", "1", box()), entry("Old", "GB", "d", "2", box()),
                entry("Keep", "FD", "d", "3", box())));
        MainActivity a = start();
        tab(a, 1);
        View v = fragment(a, ClientsFragment.class).getView();
        RecyclerView rows = v.findViewById(R.id.RecyclerView);

        // Fields in order: name, pair rate, pair commission, in/out rate, in/out commission,
        // patti.
        View dv = clientDialog(v, "Ravi", "90", "5", "9.5", "3", "10");
        assertEquals("Added Successfully", toast());
        assertFalse(dialog().isShowing());
        // The new client is appended after the two seeded ones.
        ClientModel ravi = storedClients().get(2);
        assertEquals("Ravi", ravi.getName());
        assertEquals(90, ravi.getPair_rate());
        assertEquals(5, ravi.getPair_comissio());
        assertEquals(9.5f, ravi.getIn_out_rate(), 0f);
        assertEquals(3, ravi.getIn_out_commision());
        assertEquals(10, ravi.getPatti());
        // The row shows pair rate/pair commission-in/out rate/in/out commission-patti%, as in
        // 90/5-9.5/3-10%.
        assertEquals("90/5-9.5/3-10%", text(row(rows, 2), R.id.tv_data));

        // The lower-case copy gets the duplicate message even though its numbers are empty, and
        // the dialog stays open until cancelled.
        dv = clientDialog(v, "ravi", "", "", "", "", "");
        assertEquals("Already Added Client With This name", toast());
        assertTrue(dialog().isShowing());
        click(dv, R.id.btn_cancel);
        assertEquals(3, storedClients().size());

        // Edit keeps its own name; a rename onto another client's name is refused.
        click(row(rows, 2), R.id.edit);
        dv = dialog().getWindow().getDecorView();
        // In edit mode the button reads Update and the dialog is filled from the row.
        assertEquals(a.getString(R.string.Update), text(dv, R.id.add));
        assertEquals("Ravi", text(dv, R.id.client_name));
        type(dv, R.id.tv_pair_rate, "95");
        // Saving under its own name is allowed and updates both storage and the row text.
        click(dv, R.id.add);
        assertFalse(dialog().isShowing());
        assertEquals(95, storedClients().get(2).getPair_rate());
        assertEquals("95/5-9.5/3-10%", text(row(rows, 2), R.id.tv_data));
        click(row(rows, 2), R.id.edit);
        dv = dialog().getWindow().getDecorView();
        // A rename onto Keep's name in other case is refused, and the stored name stays unchanged.
        type(dv, R.id.client_name, "KEEP");
        click(dv, R.id.add);
        assertEquals("Already Added Client With This name", toast());
        click(dv, R.id.btn_cancel);
        assertEquals("Ravi", storedClients().get(2).getName());

        // After confirmation, the client goes along with every entry under its name in
        // Utils.Sheet.
        click(row(rows, 0), R.id.delete);
        press((AlertDialog) dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Keep", "Ravi"), names(storedClients()));
        List<EntryPanelModel> sheet = stored("Pref", Utils.Sheet, new TypeToken<List<EntryPanelModel>>() {});
        assertEquals("both of Old's entries go, Keep's stays", 1, sheet.size());
        assertEquals("Keep", sheet.get(0).getClientName());
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    // 10
    @Test
    public void accountsGrandTotalsAgreeFromTabToClientReportAndShare() throws Exception {
        // Declared 45 on FD (key d1): pair box 45, in box 110+4 = 114, out box 100+5 = 105.
        // Amit: pair 90, pair comm 10%, in/out 9, in/out comm 5%, patti 10%.
        //  A1: box45=1 box12=59 | box114=2 box105=3 box101=85 -> total 150, pair stakes 60, in/out stakes 90.
        //      comm 10%*60 = 6, 5%*90 = 4 (4.5 cut); pays 90*1 = 90, 9*(2+3) = 45; sub 145;
        //      patti 10% of (150-145) = 0.5; net 150 - 145.5 = 4.5
        //  A2: box54=50 | box115=10 -> total 60; comm 5 + 0 (0.5 cut); pays 0; sub 5;
        //      patti 10% of 55 = 5.5; net 60 - 10.5 = 49.5.          Amit: 54.0
        // Binu: pair 80, pair comm 5%, in/out 8.5, in/out comm 10%, patti 20%.
        //  B1: box45=2 box30=118 | box114=10 box119=20 box110=10 -> total 160, pair 120, in/out 40.
        //      comm 6 + 4; pays 80*2 = 160, 8.5*(10+0) = 85; sub 255; patti 20% of -95 = -19;
        //      net 160 - 236 = -76.0
        // Grand total 54 - 76 = -22.0. Binu's big slip on last month's declared GL draw stays out.
        // (Pair comm % of the whole total and no in/out comm gave the tab -25.8; a doubled deduction -414.0.)
        seed("Pref", Utils.Clients, Arrays.asList(client("Amit", 90, 10, 9f, 5, 10), client("Binu", 80, 5, 8.5f, 10, 20)));
        // Three slips on draw d1, split as in the figures above, plus one large slip on last
        // month's GL draw.
        seed("Pref", Utils.Sheet, Arrays.asList(
                entry("Amit", "FD", "d1", "150", box(45, 1, 12, 59, 114, 2, 105, 3, 101, 85)),
                entry("Binu", "FD", "d1", "160", box(45, 2, 30, 118, 114, 10, 119, 20, 110, 10)),
                entry("Amit", "FD", "d1", "60", box(54, 50, 115, 10)),
                entry("Binu", "GL", "old", "1000", box(45, 1000))));
        // Only the FD draw is dated today, so it is the only declared draw listed and the only one
        // counted.
        seed(Utils.Account, Utils.Declare, Arrays.asList(draw("FD", TODAY, "d1", 45), draw("GL", LAST_MONTH, "old", 45),
                draw("DS", LAST_YEAR, "older", 45)));
        MainActivity a = start();
        View tab = tab(a, 2);
        RecyclerView draws = tab.findViewById(R.id.RecyclerView);
        assertEquals(1, draws.getAdapter().getItemCount());
        assertEquals("FD", text(row(draws, 0), R.id.tv_name));
        assertEquals("45", text(row(draws, 0), R.id.tv_amount));
        assertEquals("Grand Total = -22.0", text(tab, R.id.grand_total));

        // Open with nothing checked is refused with a toast and starts nothing.
        click(tab, R.id.tv_open);
        assertEquals(a.getString(R.string.First_Select_Any_Draw), toast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Check all ticks every row, and Open then passes the checked draws on to the all-clients
        // screen.
        click(tab, R.id.check_all);
        assertTrue(((CheckBox) row(draws, 0).findViewById(R.id.check)).isChecked());
        click(tab, R.id.tv_open);
        Activity all = follow(a);
        assertTrue(all instanceof ShowAllClientDrawActivity);
        // The all-clients screen repeats the grand total and lists one row per client with that
        // client's net.
        assertEquals("Grand Total = -22.0", text(all.getWindow().getDecorView(), R.id.grand_total));
        RecyclerView clients = all.findViewById(R.id.RecyclerView);
        assertEquals(2, clients.getAdapter().getItemCount());
        assertEquals("Amit", text(row(clients, 0), R.id.tv_name));
        assertEquals("54.0", text(row(clients, 0), R.id.tv_amount));
        assertEquals("Binu", text(row(clients, 1), R.id.tv_name));
        assertEquals("-76.0", text(row(clients, 1), R.id.tv_amount));

        // Tapping a client opens a report of only that client's entries on the checked draw, so
        // the GL slip stays out.
        row(clients, 1).performClick();
        Activity binu = follow(all);
        assertEquals("Binu Report", text(binu.getWindow().getDecorView(), R.id.tv_client_name));
        assertEquals(1, ((RecyclerView) binu.findViewById(R.id.RecyclerView)).getAdapter().getItemCount());
        assertEquals("(-76.00)", text(binu.getWindow().getDecorView(), R.id.grand_total));

        row(clients, 0).performClick();
        Activity amit = follow(all);
        assertTrue(amit instanceof OneClientData_Activity);
        RecyclerView entries = amit.findViewById(R.id.RecyclerView);
        // Each entry shows its own net, 4.50 and 49.50, and these add up to the 54.00 shown in
        // brackets.
        assertEquals(2, entries.getAdapter().getItemCount());
        assertEquals("4.50", text(row(entries, 0), R.id.final_amount));
        assertEquals("49.50", text(row(entries, 1), R.id.final_amount));
        assertEquals("(54.00)", text(amit.getWindow().getDecorView(), R.id.grand_total));

        // Share writes the report as a JPEG at images/shared_img.jpeg in the cache folder and
        // offers it through a chooser, using a content URI under the app's FileProvider authority.
        click(amit.getWindow().getDecorView(), R.id.ic_share);
        File image = new File(amit.getCacheDir(), "images/shared_img.jpeg");
        assertTrue(image.length() > 0);
        Intent chooser = shadowOf(amit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse("content://com.quatevia.ms_sheet.fileprovider/images/shared_img.jpeg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // 10: a 0 digit reads pair box 100, in box 120 and out box 110, on all three screens.
    @Test
    public void accountsDeclaredZeroUsesBoxes100_120_110() {
        // Zed: pair 90, in/out 9, no commission or patti. Declared 00 on DS:
        // box100=1 box120=2 box110=3, plus box1=4 box101=5 box111=6 (read by a wrong 0 mapping) -> total 21.
        // pays 90*1 + 9*(2+3) = 135; net 21 - 135 = -114.0
        seed("Pref", Utils.Clients, Arrays.asList(client("Zed", 90, 0, 9f, 0, 0)));
        seed("Pref", Utils.Sheet, Arrays.asList(entry("Zed", "DS", "z", "21", box(100, 1, 120, 2, 110, 3, 1, 4, 101, 5, 111, 6))));
        seed(Utils.Account, Utils.Declare, Arrays.asList(draw("DS", TODAY, "z", 0)));
        MainActivity a = start();
        View tab = tab(a, 2);
        // A declared 0 shows as the two digits 00.
        assertEquals("00", text(row(tab.findViewById(R.id.RecyclerView), 0), R.id.tv_amount));
        assertEquals("Grand Total = -114.0", text(tab, R.id.grand_total));
        // The same -114.0 must come out on the tab, on the all-clients screen and in the client
        // report.
        click(tab, R.id.check_all);
        click(tab, R.id.tv_open);
        Activity all = follow(a);
        assertEquals("Grand Total = -114.0", text(all.getWindow().getDecorView(), R.id.grand_total));
        row(all.findViewById(R.id.RecyclerView), 0).performClick();
        assertEquals("(-114.00)", text(follow(all).getWindow().getDecorView(), R.id.grand_total));
    }

    // 10: rows scrolled out of view keep their checks; a row bound again counts once in the total
    @Test
    @SuppressWarnings("unchecked")
    public void accountsRowsOutOfViewKeepTheirChecksAndTotal() {
        // Zed: box45=1 box1=20 -> total 21, pays 90 -> net -69.0
        seed("Pref", Utils.Clients, Arrays.asList(client("Zed", 90, 0, 9f, 0, 0)));
        seed("Pref", Utils.Sheet, Arrays.asList(entry("Zed", "DS", "z", "21", box(45, 1, 1, 20))));
        List<ClientModel> declared = new ArrayList<>();
        // Twenty more declared draws with no entries, so only DS adds to the total.
        for (int i = 0; i < 20; i++) declared.add(draw("E" + i, TODAY, "e" + i, 45));
        declared.add(draw("DS", TODAY, "z", 45)); // listed first, E0 last
        seed(Utils.Account, Utils.Declare, declared);
        MainActivity a = start();
        View tab = tab(a, 2);
        RecyclerView draws = tab.findViewById(R.id.RecyclerView);
        // Fewer children than the 21 rows means some rows are not bound, and reaching them takes
        // scrolling.
        assertTrue(draws.getChildCount() < 21);
        assertEquals("Grand Total = -69.0", text(tab, R.id.grand_total));

        // Checks DS at the top, then E0 at the bottom after scrolling there.
        draws.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check).performClick();
        scroll(draws, 20);
        draws.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.check).performClick();
        scroll(draws, 0);
        // Rebinding every row must not count DS twice, so the total stays at -69.0.
        draws.getAdapter().notifyDataSetChanged();
        scroll(draws, 0);
        assertEquals("Grand Total = -69.0", text(tab, R.id.grand_total));
        click(tab, R.id.tv_open);
        // The checked draws go in a Bundle under "BUNDLE" as the serializable list "ARRAYLIST".
        Bundle b = shadowOf(a).getNextStartedActivity().getBundleExtra("BUNDLE");
        assertEquals(Arrays.asList("DS", "E0"), names((List<ClientModel>) b.getSerializable("ARRAYLIST")));
    }

    private static void scroll(RecyclerView rv, int position) {
        // Measures and lays out at its current size after scrolling, so the rows around the
        // position get bound without a real frame.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
    }

    // 11
    @Test
    public void entriesListTodaysSlipsSearchAndPrint() throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        // Two slips dated today and one dated yesterday; the key acts as the slip number and str
        // holds the slip's lines.
        seed("Pref", Utils.EntryList, Arrays.asList(slip("FD", "101", TODAY_YMD, "30", "12=10\n45=20"),
                slip("gb", "202", TODAY_YMD, "15", "5=15\n50=0"), slip("GL", "303", yesterday, "9", "1=9")));
        MainActivity a = start();
        View v = tab(a, 3);
        RecyclerView rows = v.findViewById(R.id.RecyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Searching 20 keeps only slip 202, although the other slip's lines contain 45=20, so the
        // lines are not what the search matches.
        type(v, R.id.tv_search, "20");
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("gb", text(row(rows, 0), R.id.tv_game_name));
        // The row shows the slip's lines joined by a space.
        assertEquals("5=15 50=0", text(row(rows, 0), R.id.tv_input));

        // Creating and then deleting the temp file reserves a path that does not exist yet, so
        // exists later proves the print was written.
        File printer = File.createTempFile("printer", ".txt");
        printer.delete();
        System.setProperty("printer.file", printer.getPath());
        // Without Bluetooth permission, printing asks for it and writes nothing.
        click(row(rows, 0), R.id.tv_print);
        assertFalse("no print before Bluetooth is granted", printer.exists());
        assertEquals(Manifest.permission.BLUETOOTH, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        click(row(rows, 0), R.id.tv_print);
        String slip = new String(Files.readAllBytes(printer.toPath()));
        printer.delete();
        // The printed slip carries the game in upper case, the slip number, the date, the lines
        // and the total.
        for (String part : new String[]{"GB", "Slip No. 202", "Date : " + TODAY_YMD, "5=15\n50=0", "Total : 15"}) {
            assertTrue(part + " in " + slip, slip.contains(part));
        }

        // With no printer file set, printing ends in a toast that begins with "e1 ".
        System.clearProperty("printer.file");
        click(row(rows, 0), R.id.tv_print);
        assertTrue(toast(), toast().startsWith("e1 "));

        // another date shows its own slips though the search is still typed
        click(v, R.id.tv_date);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // Picking yesterday lists its slip even though the search box still holds 20.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("GL", text(row(rows, 0), R.id.tv_game_name));
    }

    // 12: each tab's own handler flips the stored value.
    @Test
    public void qrMenuItemFlipsOnEveryTab() {
        MainActivity a = start();
        // Starting from no stored value, each click flips it, so the three tabs give on, off and
        // on in turn.
        String[] expected = {Utils.QR_ON, Utils.QR_OFF, Utils.QR_ON};
        for (int i = 0; i < 3; i++) {
            tab(a, i);
            shadowOf(a).clickMenuItem(R.id.qr_onoff);
            assertEquals("tab " + i, expected[i],
                    app.getSharedPreferences(Utils.QR_PREF, Context.MODE_PRIVATE).getString(Utils.QR_PREF_KEY, null));
        }
    }

    // 13
    @Test
    public void mainMenuGuideVideosAndContactOpenTheirLinks() throws Exception {
        File db = File.createTempFile("firebase", ".json");
        db.deleteOnExit();
        // A database holding one guide video under Utils.HowToUseInfo, with an empty thumbnail
        // link.
        String guide = "{\"" + Utils.AppName_Ref + "\":{\"" + Utils.HowToUseInfo + "\":{\"v1\":{\"title\":\"Start here\","
                + "\"thumnaillink\":\"\",\"videolink\":\"https://video.example/v1\"}}}}";
        Files.write(db.toPath(), guide.getBytes());
        System.setProperty("firebase.db.file", db.getPath());
        MainActivity a = start();

        shadowOf(a).clickMenuItem(R.id.how_to_use);
        Activity how = follow(a);
        RecyclerView videos = how.findViewById(R.id.RecyclerView);
        assertEquals(1, videos.getAdapter().getItemCount());
        assertEquals("Start here", text(row(videos, 0), R.id.tv_title));
        // The play icon opens the video link with ACTION_VIEW.
        click(row(videos, 0), R.id.ic_play);
        Intent play = shadowOf(how).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.parse("https://video.example/v1"), play.getData());

        // Contact's WhatsApp number is the one the login screen loads from AppDetails, else the fallback
        assertEquals("", text(loginScreen().getWindow().getDecorView(), R.id.w_num));
        // With no AppDetails stored, the login screen shows no number and Contact links to the
        // fallback.
        assertEquals("https://api.whatsapp.com/send?phone=+919000000000&text=hi", chatLink(a));
        // AppDetails written through FirebaseDatabase reach the next login screen, and Contact
        // then links to the new number.
        FirebaseDatabase.getInstance().getReference(Utils.AppName_Ref).child(Utils.AppDetails)
                .setValue(Map.of("twofactorkey", "KEY-1", "whatsappno", "9811122233"));
        assertEquals("9811122233", text(loginScreen().getWindow().getDecorView(), R.id.w_num));
        assertEquals("https://api.whatsapp.com/send?phone=+919811122233&text=hi", chatLink(a));
    }

    private static Login_Screen loginScreen() {
        // A new login screen, idled so the AppDetails it loads arrive before its views are read.
        Login_Screen login = Robolectric.buildActivity(Login_Screen.class).setup().get();
        idle();
        return login;
    }

    /** Opens Contact from the main menu, taps its card and returns the link it opens. */
    private static String chatLink(MainActivity a) {
        shadowOf(a).clickMenuItem(R.id.contact);
        Activity contact = follow(a);
        // The card inside the Contact screen uses the same id, contact, as the menu item.
        click(contact.getWindow().getDecorView(), R.id.contact);
        Intent chat = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        return chat.getDataString();
    }

    // 13
    @Test
    public void lockCodeIsSavedThenAskedForAtTheNextStart() {
        MainActivity a = start();
        // Without a stored code, MainActivity starts nothing.
        assertNull("no lock screen without a code", shadowOf(a).getNextStartedActivity());
        shadowOf(a).clickMenuItem(R.id.lock_code);
        // An empty code is refused with a toast.
        press((AlertDialog) dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter Lock Code First", toast());
        shadowOf(a).clickMenuItem(R.id.lock_code);
        AlertDialog d = (AlertDialog) dialog();
        editIn(d.getWindow().getDecorView()).setText("2468");
        press(d, DialogInterface.BUTTON_POSITIVE);
        // The code is stored under "Code" in the "Pass" preferences.
        assertEquals("2468", app.getSharedPreferences("Pass", Context.MODE_PRIVATE).getString("Code", null));

        // With a code stored, the next MainActivity start opens the lock screen.
        Activity lock = follow(start());
        assertTrue(lock instanceof LockScreenActivity);
        EditText code = lock.findViewById(R.id.passcode);
        // The enter button is found as the second child of the code field's parent.
        Button enter = (Button) ((ViewGroup) code.getParent()).getChildAt(1);
        code.setText("1357");
        enter.performClick();
        // A wrong code keeps the lock screen open; the right one finishes it.
        assertTrue(toast(), toast().startsWith("Wrong Password"));
        assertFalse(lock.isFinishing());
        code.setText("2468");
        enter.performClick();
        assertTrue(lock.isFinishing());
    }

    // ---- helpers ----

    private MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after setup lets work posted during start finish before the test reads views.
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Switches the ViewPager to tab i and returns that tab's view. */
    private static View tab(MainActivity a, int i) {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(i);
        idle();
        // Tab index i maps to these fragment classes by position.
        List<Class<? extends Fragment>> tabs = Arrays.asList(GameFragment.class, ClientsFragment.class, ShowDrawDeclareFragment.class, EntryListFragment.class);
        return fragment(a, tabs.get(i)).getView();
    }

    private static <T extends Fragment> T fragment(MainActivity a, Class<T> type) {
        // Searches the fragments the activity's manager holds and fails with an AssertionError if
        // none of the given type exists yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Starts the activity the given one started last, from its intent. */
    private static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        try {
            // The target class comes from the intent's component, so any started screen can be
            // followed without naming it.
            Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(c, next).setup().get();
            idle();
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent arrow(Activity a, RecyclerView draws) {
        // Taps the action arrow on the first row and returns the intent it started, or null if
        // there is none.
        click(row(draws, 0), R.id.tv_action);
        return shadowOf(a).getNextStartedActivity();
    }

    private static View row(RecyclerView rv, int i) {
        // A fixed 1080 by 5000 layout binds enough rows for the short lists used here;
        // findViewHolderForAdapterPosition gives null for a row it did not bind.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static void type(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle();
    }

    private static EditText editIn(View v) {
        // Depth-first search that returns the first EditText, for dialogs whose field is reached
        // without an id; returns null if there is none.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editIn(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the client dialog from the add icon, fills it and presses its add button. */
    private static View clientDialog(View tab, String... fields) {
        click(tab, R.id.ic_add_sheet);
        View dv = dialog().getWindow().getDecorView();
        int[] ids = {R.id.client_name, R.id.tv_pair_rate, R.id.tv_pair_comission, R.id.tv_rate_in_out, R.id.tv_comission_in_out, R.id.tv_patti};
        // Expects six values in the order of ids; fewer throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ids.length; i++) type(dv, ids[i], fields[i]);
        click(dv, R.id.add);
        return dv;
    }

    private void seed(String file, String key, Object value) {
        // commit writes at once, so the activity started next reads the seeded value.
        app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, gson.toJson(value)).commit();
    }

    private <T> T stored(String file, String key, TypeToken<T> type) {
        // A missing key gives null from getString, and Gson turns that into null.
        return gson.fromJson(app.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null), type.getType());
    }

    private List<String> storedSheets() {
        return names(stored("Pref", Utils.Games, new TypeToken<List<ClientModel>>() {}));
    }

    private List<ClientModel> storedClients() {
        return stored("Pref", Utils.Clients, new TypeToken<List<ClientModel>>() {});
    }

    private List<ClientModel> declared() {
        return stored(Utils.Account, Utils.Declare, new TypeToken<List<ClientModel>>() {});
    }

    private static List<String> names(List<ClientModel> models) {
        List<String> names = new ArrayList<>();
        for (ClientModel m : models) names.add(m.getName());
        return names;
    }

    private static ClientModel draw(String name, String addDate, String key, int declare) {
        // A draw with its name, a dd-MM-yyyy date, its declared number and its key; the tests pass
        // -1 for a draw that is not declared.
        return new ClientModel(name, addDate, declare, key);
    }

    private static ClientModel client(String name, int pair, int pairComm, float inOut, int inOutComm, int patti) {
        // A client dated today, with rates in this order: pair rate, pair commission, in/out rate,
        // in/out commission, patti.
        return new ClientModel(name, TODAY_YMD, null, pair, pairComm, inOut, inOutComm, patti);
    }

    /** 120 boxes, zero but for the given (1-based box number, stake) pairs. */
    private static ArrayList<Integer> box(int... boxAndStake) {
        ArrayList<Integer> boxes = new ArrayList<>();
        for (int i = 0; i < 120; i++) boxes.add(0);
        // Box numbers are 1-based, so box(45, 1, 12, 59) sets index 44 to 1 and index 11 to 59; a
        // number outside 1 to 120 throws.
        for (int i = 0; i < boxAndStake.length; i += 2) boxes.set(boxAndStake[i] - 1, boxAndStake[i + 1]);
        return boxes;
    }

    private static EntryPanelModel entry(String client, String game, String drawKey, String total, ArrayList<Integer> box) {
        // The key joins the draw key, client and total, so each seeded entry gets a distinct key;
        // key2 holds the draw key that ties the entry to its draw.
        EntryPanelModel e = new EntryPanelModel(client, game, TODAY_YMD, drawKey + client + total, total, box);
        e.setKey2(drawKey);
        return e;
    }

    private static EntryPanelModel slip(String game, String key, String date, String total, String str) {
        // A slip with no client and no boxes; str holds the lines that the row shows and the
        // printer writes.
        EntryPanelModel e = new EntryPanelModel(null, game, date, key, total, new ArrayList<>());
        e.setStr(str);
        return e;
    }
}
