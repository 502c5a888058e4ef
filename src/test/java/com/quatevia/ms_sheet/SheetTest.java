/*
 * Drives the entry panel and the master sheet through Robolectric. All state lives in the "Pref"
 * shared preferences, and the main looper is advanced by hand. Helpers seed two clients and their
 * stored entries, then open an activity from an intent built the way the app builds it. The screen
 * is read back by view id, or by box ids built from the tvBox name. The entry-panel test checks
 * saving, editing and deleting against the JSON stored under Utils.Sheet and Utils.EntryList. The
 * master-sheet tests start from one seeded sheet and check how filters, cutting, rounding, andar
 * bahar, commission and patti change boxes and totals, then the copy, code, divide and share
 * outputs.
 */
package com.quatevia.ms_sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quatevia.ms_sheet.Adapters.AllGamesDrawAdapters;
import com.quatevia.ms_sheet.Model.ClientModel;
import com.quatevia.ms_sheet.Model.EntryPanelModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Jobs 14 (entry panel) and 15 (master sheet). A phone-sized screen: in the master sheet's
 * ScrollView the row-count column is only laid out as far as the screen is tall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SheetTest {
    /**
     * DRAW is the game name carried by the draw model and by every seeded entry; KEY is set as
     * key2 on every seeded entry and is the key the saved entry is expected to carry.
     */
    private static final String DRAW = "Kalyan", KEY = "d1";
    private final Gson gson = new Gson();

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Runs before every test, ahead of any activity the test builds or any share it triggers.
        FileProviderRoots.forget();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences pref() {
        return app().getSharedPreferences("Pref", Context.MODE_PRIVATE);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task posted or delayed within that
        // span; set and click use 100 ms so that UI updates triggered by a change have run before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until cond holds, giving the app's worker threads real time to post back. */
    private static void settle(BooleanSupplier cond) throws InterruptedException {
        // Each round sleeps 10 ms of real time for the worker threads, then runs 100 ms of looper
        // time to take in what they posted; 500 rounds cap the wait at about 5 s of real time.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(100);
        }
        // Checked once more after the loop, so a condition that never held fails here instead of
        // letting the test read a half-built screen.
        assertTrue("timed out", cond.getAsBoolean());
    }

    private static ClientModel draw() {
        // The draw that both activities get as "gameModel"; its third argument, KEY, matches the
        // key2 set on every seeded entry.
        return new ClientModel(DRAW, "05-03-2026", KEY);
    }

    /** Amit: commission 10 %, patti 5 %; Bala: commission 4 %, patti 10 %. */
    private void seedClients() {
        // The last two numbers of each client are the rates the tests rely on: 10 and 5 for Amit,
        // 4 and 10 for Bala, as the saved entry's getPair_comissio and getPatti confirm for Amit.
        // Amit comes first, so he is spinner position 0 and Bala is position 1.
        List<ClientModel> c = Arrays.asList(new ClientModel("Amit", "01-03-2026", "t", 90, 10, 9.5f, 4, 5),
                new ClientModel("Bala", "01-03-2026", "t", 95, 4, 9f, 3, 10));
        // commit, rather than apply, writes the list before the activity under test reads it.
        pref().edit().putString(Utils.Clients, gson.toJson(c)).commit();
    }

    /** A stored entry for the draw; boxAndValue holds pairs of box number (1..120) and amount. */
    private static EntryPanelModel entry(String name, long key, int... boxAndValue) {
        // Box numbers are 1-based while the list is 0-based, so box n lives at index n - 1; for
        // example, box 101 is index 100.
        ArrayList<Integer> box = new ArrayList<>(Collections.nCopies(120, 0));
        int t = 0;
        for (int i = 0; i < boxAndValue.length; i += 2) {
            box.set(boxAndValue[i] - 1, boxAndValue[i + 1]);
            t += boxAndValue[i + 1];
        }
        // The total is the sum of the amounts, kept as a string: entry("Amit", 1, AMIT) fills
        // boxes 1, 12 and 101 with 100, 55 and 40, giving a total of "195", the figure Amit's row
        // shows in the master sheet.
        EntryPanelModel m = new EntryPanelModel(name, DRAW, "2026-03-05", "" + key, "" + t, box);
        // Ties the entry to the draw built by draw(), whose third argument is the same KEY.
        m.setKey2(KEY);
        return m;
    }

    private List<EntryPanelModel> stored(String name) {
        // An absent key reads as "[]", so a list that was never saved comes back empty rather than
        // null.
        return gson.fromJson(pref().getString(name, "[]"), new TypeToken<List<EntryPanelModel>>() {
        }.getType());
    }

    /** Opens the master sheet of a declared draw, as AllGamesDrawAdapters does, over Amit's and Bala's entries. */
    private MasterPanelActivity master(int[] amit, int[] bala) throws Exception {
        seedClients();
        // Amit's entry gets key 1 and Bala's gets key 2, with Amit's stored first.
        pref().edit().putString(Utils.Sheet, gson.toJson(Arrays.asList(entry("Amit", 1, amit), entry("Bala", 2, bala)))).commit();
        // panelModel comes from AllGamesDrawAdapters.in_it_panel over an empty list, and the type
        // is "ms", as when the adapter opens a declared draw.
        Intent in = new Intent(app(), MasterPanelActivity.class).putExtra("gameModel", draw())
                .putExtra("panelModel", new AllGamesDrawAdapters(app(), new ArrayList<>()).in_it_panel())
                .putExtra("game", DRAW).putExtra("type", "ms");
        MasterPanelActivity a = Robolectric.buildActivity(MasterPanelActivity.class, in).setup().get();
        // A second of looper time lets the setup's posted work run; the client list is still
        // awaited below, because the sheet is built with help from worker threads.
        idle(1000);
        RecyclerView clients = a.findViewById(R.id.RecyclerView2);
        // Two children in the client list mean both seeded entries were read and shown.
        settle(() -> clients.getChildCount() == 2);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String box(Activity a, int n) {
        // Box views are found by the name tvBox plus the number, so any box from 1 to 120 can be
        // read without listing its id.
        return text(a, a.getResources().getIdentifier("tvBox" + n, "id", a.getPackageName()));
    }

    private static void set(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
        // Gives listeners set off by the text change 100 ms of looper time before the caller
        // asserts.
        idle(100);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(100);
    }

    private static View row(Activity a, int list, String name) {
        RecyclerView rv = a.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            TextView t = v.findViewById(R.id.tv_name);
            // startsWith lets a row match when its name text carries more after the client's name;
            // only the children laid out at that moment are searched.
            if (t != null && t.getText().toString().startsWith(name)) {
                return v;
            }
        }
        // Fails the test instead of returning null when no laid-out row matches.
        throw new AssertionError("no row " + name);
    }

    // ---- job 14: entry panel ----

    private static EditText cell(Activity a, int boxNo) {
        RecyclerView rv = a.findViewById(R.id.RecyclerView);
        // The adapter position is the box number minus one; the box's row must already be laid
        // out, or findViewByPosition yields null.
        return rv.getLayoutManager().findViewByPosition(boxNo - 1).findViewById(R.id.tv_edit_num);
    }

    private static void type(Activity a, int boxNo, String s) {
        cell(a, boxNo).setText(s);
    }

    private static EntryPanelActivity entryPanel() {
        Intent in = new Intent(app(), EntryPanelActivity.class).putExtra("gameModel", draw()).putExtra("type", "ms");
        EntryPanelActivity a = Robolectric.buildActivity(EntryPanelActivity.class, in).setup().get();
        idle(100);
        return a;
    }

    /**
     * Walks one entry panel from refusal through save, refill, edit and delete, checking the
     * stored JSON after each step.
     */
    @Test
    public void entryPanelSavesEditsAndDeletesEachClientsEntry() {
        // No clients are stored yet, so saving is refused even with an amount typed.
        EntryPanelActivity none = entryPanel();
        type(none, 5, "50");
        click(none, R.id.tv_save);
        assertEquals("Add Client First", ShadowToast.getTextOfLatestToast());

        seedClients();
        EntryPanelActivity a = entryPanel();
        Spinner spinner = a.findViewById(R.id.spinner);

        click(a, R.id.tv_save);
        // With clients present but an empty panel, the save is refused and nothing is written to
        // the sheet key.
        assertEquals("Enter Amount First", ShadowToast.getTextOfLatestToast());
        assertNull(pref().getString(Utils.Sheet, null));

        type(a, 5, "50");
        type(a, 100, "20");
        type(a, 101, "30");
        type(a, 7, "-"); // a lone minus while typing a signed number counts as 0
        // 50 + 20 + 30 = 100, and the lone minus in box 7 adds nothing.
        assertEquals("100", text(a, R.id.tv_total));
        click(a, R.id.tv_save);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // A successful save clears the panel, as the total falling back to 0 shows.
        assertEquals("0", text(a, R.id.tv_total));

        // refilled by the adapter itself, its cells move between boxes: a zero box keeps no old text
        type(a, 120, "20");
        ((EnterPanelAdapters) ((RecyclerView) a.findViewById(R.id.RecyclerView)).getAdapter()).setData(a.panelModel);
        idle(100);
        // Only box 120 was typed before the refill, so every other recycled cell must show an
        // empty string rather than text left over from the box it showed before.
        assertEquals("20", cell(a, 120).getText().toString());
        for (int n = 1; n < 120; n++) {
            assertEquals("box " + n, "", cell(a, n).getText().toString());
        }
        type(a, 120, "");

        // Position 1 selects Bala, the second seeded client.
        spinner.setSelection(1);
        type(a, 5, "15");
        click(a, R.id.tv_save);

        List<EntryPanelModel> sheet = stored(Utils.Sheet);
        assertEquals(2, sheet.size());
        EntryPanelModel amit = sheet.get(0);
        assertEquals("Amit", amit.getClientName());
        assertEquals("100", amit.getTotal());
        assertEquals(KEY, amit.getKey2());
        // Index 4 is box 5, and index 100 is box 101, since box n sits at n - 1.
        assertEquals(50, (int) amit.getBox().get(4));
        assertEquals(30, (int) amit.getBox().get(100));
        // The saved entry carries Amit's rates from his client record, commission 10 and patti 5.
        assertEquals(10, amit.getPair_comissio());
        assertEquals(5, amit.getPatti());
        assertEquals("Bala", sheet.get(1).getClientName());
        assertEquals("15", sheet.get(1).getTotal());
        List<EntryPanelModel> slips = stored(Utils.EntryList);
        assertEquals(2, slips.size());
        // The slip writes each filled box as number=amount on its own line, with box 5 as 05 and
        // box 100 as 00; the slip list shows the same pairs joined by spaces.
        assertEquals("05=50\n00=20\n101=30", slips.get(0).getStr());
        // The slip and the sheet entry share a key.
        assertEquals(amit.getKey(), slips.get(0).getKey());
        View slip = ((RecyclerView) a.findViewById(R.id.RecyclerView2)).getChildAt(0);
        assertEquals("05=50 00=20 101=30", ((TextView) slip.findViewById(R.id.tv_input)).getText().toString());
        assertEquals("Total = 100", ((TextView) slip.findViewById(R.id.tv_total)).getText().toString());

        // edit Amit's entry: boxes reloaded and his client selected; saving replaces it
        row(a, R.id.RecyclerView1, "Amit").findViewById(R.id.ic_edit).performClick();
        idle(100);
        // Editing selects the entry's client, Amit at position 0, and loads his boxes back into
        // the panel.
        assertEquals(0, spinner.getSelectedItemPosition());
        assertEquals("50", cell(a, 5).getText().toString());
        assertEquals("100", text(a, R.id.tv_total));
        type(a, 5, "60");
        assertEquals("110", text(a, R.id.tv_total));
        click(a, R.id.tv_save);
        sheet = stored(Utils.Sheet);
        assertEquals(2, sheet.size());
        // The edited entry replaces the old one but is now stored after Bala's, so the sheet still
        // holds two entries.
        assertEquals("Amit", sheet.get(1).getClientName());
        assertEquals("110", sheet.get(1).getTotal());
        // Each save so far has added a slip, so the edit makes three, while the sheet entry was
        // replaced rather than added.
        assertEquals(3, stored(Utils.EntryList).size());

        // delete Bala's entry after the dialog's Yes
        row(a, R.id.RecyclerView1, "Bala").findViewById(R.id.ic_del).performClick();
        idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        sheet = stored(Utils.Sheet);
        // Pressing the dialog's positive button removes Bala's entry and leaves Amit's.
        assertEquals(1, sheet.size());
        assertEquals("Amit", sheet.get(0).getClientName());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.RecyclerView1)).getChildCount());

        // delete the first slip
        ((RecyclerView) a.findViewById(R.id.RecyclerView2)).getChildAt(0).findViewById(R.id.tv_del).performClick();
        idle(100);
        slips = stored(Utils.EntryList);
        assertEquals(2, slips.size());
        // Deleting the oldest slip, from Amit's first save, leaves Bala's slip first; removing
        // Bala's sheet entry did not remove her slip.
        assertEquals("Bala", slips.get(0).getClientName());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.RecyclerView2)).getChildCount());
    }

    // ---- job 15: master sheet ----

    /** The row-count cells beside the boxes, joined by commas. */
    private static String rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.RecyclerView1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Takes the row_total text of each laid-out row, so an empty row leaves an empty field
            // between commas.
            sb.append(i == 0 ? "" : ",").append(((TextView) rv.getChildAt(i).findViewById(R.id.row_total)).getText());
        }
        return sb.toString();
    }

    /** Asserts the shown boxes: pairs of box number and text. */
    private static void boxes(Activity a, Object... boxAndText) {
        for (int i = 0; i < boxAndText.length; i += 2) {
            // Even positions must be boxed Integers and odd positions the expected strings, where
            // "" means an empty box.
            assertEquals("box " + boxAndText[i], boxAndText[i + 1], box(a, (Integer) boxAndText[i]));
        }
    }

    /**
     * Amit's entry fills boxes 1, 12 and 101 with 100, 55 and 40; Bala's fills boxes 1, 3 and 120
     * with 50, 30 and 20, so box 1 is shared.
     */
    private static final int[] AMIT = {1, 100, 12, 55, 101, 40}, BALA = {1, 50, 3, 30, 120, 20};

    /**
     * Checks the untouched sheet that the other master-sheet tests start from.
     */
    @Test
    public void masterSheetSumsTheClientsEntries() throws Exception {
        MasterPanelActivity a = master(AMIT, BALA);
        // Box 1 adds both clients' amounts, 100 + 50 = 150, and an empty box shows "".
        boxes(a, 1, "150", 2, "", 3, "30", 12, "55", 101, "40", 120, "20");
        // 150 + 30 + 55 + 40 + 20 = 295, with boxes 101 and 120 included.
        assertEquals("295", text(a, R.id.tv_total));
        // The jodi total counts only boxes 1 to 100: 150 + 30 + 55 = 235.
        assertEquals("235", text(a, R.id.tv_jodi_total));
        // The first row holds boxes 1 and 3, so 150 + 30 = 180; the second row holds the 55 of box
        // 12; the last two fields carry the 40 and 20 of boxes 101 and 120.
        assertEquals("180,55,,,,,,,,,,40,20", rows(a));
        // Amit's row shows his own total, 100 + 55 + 40 = 195.
        assertEquals("195", ((TextView) row(a, R.id.RecyclerView2, "Amit").findViewById(R.id.tv_amount)).getText().toString());
    }

    /**
     * Each filter is set alone and cleared before the next, so each step starts from the 295
     * sheet, until the last tv_create step sets three fields together.
     */
    @Test
    public void filtersAndCuttingChangeTheShownSheet() throws Exception {
        MasterPanelActivity a = master(AMIT, BALA);
        set(a, R.id.tv_hun_per, "30");
        // Thirty percent of each box: 150 gives 45, 30 gives 9, 55 gives 16 (shown from 16.5), 40
        // gives 12 and 20 gives 6. That is 88 in all, 70 of it in boxes 1 to 100.
        boxes(a, 1, "45", 3, "9", 12, "16", 101, "12", 120, "6");
        assertEquals("88", text(a, R.id.tv_total));
        assertEquals("70", text(a, R.id.tv_jodi_total));
        assertEquals("54,16,,,,,,,,,,12,6", rows(a));
        set(a, R.id.tv_hun_per, "");
        boxes(a, 1, "150", 3, "30");
        assertEquals("295", text(a, R.id.tv_total));

        set(a, R.id.tv_hide_up, "40");
        // Boxes above 40 are hidden, here 150 and 55, while 40 itself stays: 30 + 40 + 20 = 90.
        boxes(a, 1, "", 3, "30", 12, "", 101, "40", 120, "20");
        assertEquals("90", text(a, R.id.tv_total));
        set(a, R.id.tv_hide_up, "");
        set(a, R.id.tv_hide_down, "30");
        boxes(a, 1, "150", 3, "", 12, "55", 101, "40", 120, "");
        // Boxes of 30 and less are hidden, here 30 and 20, leaving 150 + 55 + 40 = 245.
        assertEquals("245", text(a, R.id.tv_total));
        set(a, R.id.tv_hide_down, "");
        set(a, R.id.tv_cut_up, "50");
        // Each box is capped at 50, so 150 and 55 become 50, giving 50 + 30 + 50 + 40 + 20 = 190.
        boxes(a, 1, "50", 3, "30", 12, "50", 101, "40", 120, "20");
        assertEquals("190", text(a, R.id.tv_total));
        set(a, R.id.tv_cut_up, "0");
        // A cap of 0 leaves the sheet uncut.
        assertEquals("295", text(a, R.id.tv_total));
        set(a, R.id.tv_cut_down, "30");
        // 30 is taken off every box, and what reaches 0 shows empty: 120 + 25 + 10 = 155, of which
        // 145 is in boxes 1 to 100.
        boxes(a, 1, "120", 3, "", 12, "25", 101, "10", 120, "");
        assertEquals("155", text(a, R.id.tv_total));
        assertEquals("145", text(a, R.id.tv_jodi_total));
        set(a, R.id.tv_cut_down, "");

        // cutting, less and dabba are applied by tv_create
        set(a, R.id.tv_amount, "40");
        click(a, R.id.tv_create);
        // Cutting 40 subtracts as cut_down does: 150 - 40 = 110 and 55 - 40 = 15, while 30, 40 and
        // 20 drop out, leaving 125.
        boxes(a, 1, "110", 3, "", 12, "15", 101, "", 120, "");
        assertEquals("125", text(a, R.id.tv_total));
        set(a, R.id.tv_amount, "");
        set(a, R.id.tv_less_amount, "10");
        click(a, R.id.tv_create);
        // Less 10 takes 10 % off: 150 to 135, 30 to 27, 40 to 36, 20 to 18, and 55 to 50 from
        // 49.5, giving 266.
        boxes(a, 1, "135", 3, "27", 12, "50", 101, "36", 120, "18");
        assertEquals("266", text(a, R.id.tv_total));
        set(a, R.id.tv_less_amount, "150");
        click(a, R.id.tv_create);
        // Less 150 turns 150 into 225, 30 into 45 and 55 into 82, 442 in all.
        boxes(a, 1, "225", 3, "45", 12, "82", 101, "60", 120, "30");
        assertEquals("442", text(a, R.id.tv_total));
        set(a, R.id.tv_less_amount, "");
        set(a, R.id.tv_debba_amount, "30");
        click(a, R.id.tv_create);
        // Dabba 30 drops boxes of 30 and less, here 30 and 20, matching what tv_hide_down 30
        // showed.
        boxes(a, 1, "150", 3, "", 12, "55", 101, "40", 120, "");
        assertEquals("245", text(a, R.id.tv_total));
        // together each works on the last one's result: 150 - 40 = 110, less 10% = 99; 15 -> 14 is dabbed
        set(a, R.id.tv_amount, "40");
        set(a, R.id.tv_less_amount, "10");
        set(a, R.id.tv_debba_amount, "20");
        click(a, R.id.tv_create);
        boxes(a, 1, "99", 3, "", 12, "", 101, "", 120, "");
        assertEquals("99", text(a, R.id.tv_total));
        set(a, R.id.tv_amount, "");
        set(a, R.id.tv_less_amount, "");
        set(a, R.id.tv_debba_amount, "");
        click(a, R.id.tv_create);
        // With all three fields cleared, tv_create gives back the uncut sheet.
        boxes(a, 1, "150", 3, "30", 120, "20");
        assertEquals("295", text(a, R.id.tv_total));
    }

    /**
     * Picks a rounding from the spinner, lets the selection settle, then applies it; as the test
     * shows, position 0 brings back the entered amounts.
     */
    private static void round(Activity a, int position) {
        ((Spinner) a.findViewById(R.id.round_spinner)).setSelection(position);
        idle(100);
        click(a, R.id.tv_create_round);
    }

    @Test
    public void roundOffTo5And10And25OnTheGridSheet() throws Exception {
        // Jantry style 2 selects the grid sheet, whose row column shows ten fields here.
        app().getSharedPreferences(Utils.Jantry_Style, Context.MODE_PRIVATE).edit().putInt("type", 2).commit();
        MasterPanelActivity a = master(new int[]{1, 20, 2, 28, 3, 15}, new int[]{1, 7, 4, 14, 5, 16, 6, 37, 7, 38});
        // 27 + 28 + 15 + 14 + 16 + 37 + 38 = 175, with box 1 holding Amit's 20 and Bala's 7.
        assertEquals("175", text(a, R.id.tv_total));
        assertEquals("175,,,,,,,,,", rows(a));
        round(a, 1);
        // Position 1 rounds to 5: 27 to 25, 28 to 30, 14 and 16 to 15, 37 to 35 and 38 to 40.
        boxes(a, 1, "25", 2, "30", 3, "15", 4, "15", 5, "15", 6, "35", 7, "40");
        round(a, 0);
        // Position 0 restores the unrounded amounts.
        boxes(a, 1, "27", 2, "28", 4, "14");
        round(a, 2);
        // Position 2 rounds to 10: 14 to 10, 16 to 20, 27, 28, 37 and 38 to 30 or 40, while 15
        // stays 15; the total becomes 185.
        boxes(a, 1, "30", 2, "30", 3, "15", 4, "10", 5, "20", 6, "40", 7, "40");
        assertEquals("185", text(a, R.id.tv_total));
        assertEquals("185,,,,,,,,,", rows(a));
        // Restores the sheet first, so the next rounding starts from the entered amounts.
        round(a, 0);
        round(a, 3);
        // Position 3 rounds to 25 without dropping any box to 0: 14 and 16 become 25 and 38
        // becomes 50, 200 in all.
        boxes(a, 1, "25", 2, "25", 3, "25", 4, "25", 5, "25", 6, "25", 7, "50");
        assertEquals("200", text(a, R.id.tv_total));
        // the rounded sheet is the base the filters start from
        set(a, R.id.tv_cut_up, "30");
        // The cap starts from the rounded 50 in box 7, so 200 - 20 = 180.
        boxes(a, 7, "30");
        assertEquals("180", text(a, R.id.tv_total));
    }

    /**
     * Ticks andar bahar and checks each of the 100 two-digit boxes against amounts worked out by
     * hand.
     */
    @Test
    public void andarBaharFoldsTheExtraRowsIntoTheTwoDigitBoxes() throws Exception {
        MasterPanelActivity a = master(new int[]{101, 100, 111, 50, 5, 2, 109, 7}, new int[]{110, 100, 120, 50, 22, 4});
        // 100 + 50 + 2 + 7 + 100 + 50 + 4 = 313 before folding.
        assertEquals("313", text(a, R.id.tv_total));
        ((CheckBox) a.findViewById(R.id.check_andar_bahar)).setChecked(true);
        idle(100);
        // Index n is box n; each of boxes 101, 110, 111 and 120 spreads its amount in tenths over
        // ten two-digit boxes, so 100 gives 10 each and 50 gives 5 each.
        int[] want = new int[101];
        for (int d = 0; d < 10; d++) {
            want[d * 10 + 1] += 10; // 101 -> 01, 11 .. 91
            want[d == 0 ? 100 : d * 10] += 10; // 110 -> 10, 20 .. 90 and 00
            want[10 + d] += 5; // 111 -> 10 .. 19
            want[d == 0 ? 100 : d] += 5; // 120 -> 01 .. 09 and 00
        }
        // 05: its 2 plus 5 from box 120 makes 7, which rounds back down to 5
        want[9] += 5; // 109 of 7 lands whole on 09: 5 + 7 = 12 rounds to 10
        want[22] = 5; // 4 rounds up to 5
        int total = 0;
        for (int n = 1; n <= 100; n++) {
            assertEquals("box " + n, want[n] == 0 ? "" : "" + want[n], box(a, n));
            total += want[n];
        }
        for (int n = 101; n <= 120; n++) {
            assertEquals("box " + n, "", box(a, n));
        }
        // Folding moves everything into boxes 1 to 100, so the total and the jodi total agree and
        // boxes 101 to 120 show empty.
        assertEquals("" + total, text(a, R.id.tv_total));
        assertEquals("" + total, text(a, R.id.tv_jodi_total));
        ((CheckBox) a.findViewById(R.id.check_andar_bahar)).setChecked(false);
        idle(100);
        // Unticking gives back the unfolded sheet.
        boxes(a, 101, "100", 5, "2", 11, "");
        assertEquals("313", text(a, R.id.tv_total));
    }

    /**
     * Commission and patti take each client's own rate off his share of a box before the shares
     * are summed.
     */
    @Test
    public void commissionAndPattiAreTakenOffForTheCheckedClients() throws Exception {
        MasterPanelActivity a = master(new int[]{1, 200, 2, 55}, new int[]{1, 100, 3, 50});
        // Amit's box 2 of 55: commission 5.5 and patti 2.75 round to 6 and 3
        CheckBox com = a.findViewById(R.id.check_com), patti = a.findViewById(R.id.check_patti);
        assertEquals("405", text(a, R.id.tv_total));
        com.setChecked(true);
        idle(100);
        // Box 1: 200 less Amit's 10 % is 180, and 100 less Bala's 4 % is 96, 276 together; box 3:
        // 50 less 2 is 48.
        boxes(a, 1, "276", 2, "49", 3, "48");
        assertEquals("373", text(a, R.id.tv_total));
        patti.setChecked(true);
        idle(100);
        // Both deductions together give 345.
        assertEquals("345", text(a, R.id.tv_total));
        // unticking one leaves exactly the other's deduction, and the order of ticks doesn't matter
        com.setChecked(false);
        idle(100);
        // Patti alone: box 1 is 190 + 90, box 2 is 55 - 3, and box 3 is 50 - 5.
        boxes(a, 1, "280", 2, "52", 3, "45");
        assertEquals("377", text(a, R.id.tv_total));
        com.setChecked(true);
        idle(100);
        // Both ticked: box 1 is 200 - 20 - 10 plus 100 - 4 - 10, box 2 is 55 - 6 - 3, and box 3 is
        // 50 - 2 - 5.
        boxes(a, 1, "256", 2, "46", 3, "43");
        assertEquals("345", text(a, R.id.tv_total));
        patti.setChecked(false);
        idle(100);
        assertEquals("373", text(a, R.id.tv_total));
        com.setChecked(false);
        idle(100);
        assertEquals("405", text(a, R.id.tv_total));

        // unchecking Bala leaves Amit's entry alone, and only his rates are taken off
        ((CheckBox) row(a, R.id.RecyclerView2, "Bala").findViewById(R.id.check)).performClick();
        idle(100);
        // Bala's 100 and 50 leave the sheet, giving 200 + 55 = 255.
        boxes(a, 1, "200", 2, "55", 3, "");
        assertEquals("255", text(a, R.id.tv_total));
        com.setChecked(true);
        idle(100);
        patti.setChecked(true);
        idle(100);
        // Only Amit's rates apply: 200 - 20 - 10 = 170 and 55 - 6 - 3 = 46.
        boxes(a, 1, "170", 2, "46", 3, "");
        assertEquals("216", text(a, R.id.tv_total));
        ((CheckBox) row(a, R.id.RecyclerView2, "Amit").findViewById(R.id.check)).performClick();
        idle(100);
        // With no client checked the sheet is empty and the total is 0.
        boxes(a, 1, "", 2, "");
        assertEquals("0", text(a, R.id.tv_total));
    }

    private static String dialogText(Dialog d) {
        // Reads the alert's message view, android.R.id.message.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void copyFormatsAndGenerateCode() throws Exception {
        MasterPanelActivity a = master(new int[]{1, 50, 5, 50, 12, 20}, new int[]{100, 20, 101, 30, 111, 10});
        click(a, R.id.tv_copy1);
        // Lists boxes as number(amount), with box 100 written as 00; boxes 101 and 111 do not
        // appear in this format.
        assertEquals("01(50)05(50)12(20)00(20)", dialogText(ShadowDialog.getLatestDialog()));
        click(a, R.id.tv_copy3);
        // Boxes with equal amounts share a line, each number followed by a dot and then the amount
        // in brackets.
        assertEquals("01.05.(50)\n12.00.(20)\n", dialogText(ShadowDialog.getLatestDialog()));
        click(a, R.id.tv_copy4);
        String empty = dialogText(ShadowDialog.getLatestDialog());
        // Lists boxes with nothing in them, so 01, 05 and 12 are missing from its start.
        assertTrue(empty, empty.startsWith("02 03 04 06 07 08 09 10 11 13 14 "));
        assertTrue(empty, empty.endsWith(" 97 98 99 222 333 444 555 666 777 888 999 000"));
        click(a, R.id.generate_sheet);
        AlertDialog code = (AlertDialog) ShadowDialog.getLatestDialog();
        // The code joins number=amount pairs with #, and unlike copy1 it includes boxes 101 and
        // 111.
        assertEquals("01=50#05=50#12=20#00=20#101=30#111=10", dialogText(code));
        code.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The positive button puts the same code on the clipboard.
        assertEquals("01=50#05=50#12=20#00=20#101=30#111=10", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Code Copied", ShadowToast.getTextOfLatestToast());

        // an empty sheet gives a toast instead of a dialog
        set(a, R.id.tv_hide_down, "1000");
        // Hiding every box of 1000 or less empties the sheet; the latest dialog is kept to prove
        // that no new one opens.
        Dialog last = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.tv_copy1, R.id.tv_copy3, R.id.generate_sheet}) {
            ShadowToast.reset();
            click(a, id);
            assertEquals(a.getString(R.string.first_enter_generate), ShadowToast.getTextOfLatestToast());
        }
        // Reference equality shows that the same dialog object is still the latest.
        assertTrue(last == ShadowDialog.getLatestDialog());
    }

    /** Clicks 2X or 4X and returns the divided-sheet dialog's list. */
    private static RecyclerView divide(Activity a, int id) throws Exception {
        // The dialog appears after work posted back to the looper, so settle waits for one whose
        // title ends in 2X or 4X, which also keeps the 4X pass from reading the 2X dialog.
        click(a, id);
        idle(1000);
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.RecyclerView_Divide) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString().endsWith(id == R.id.tv_devide_2x ? "2X" : "4X"));
        return ShadowDialog.getLatestDialog().findViewById(R.id.RecyclerView_Divide);
    }

    /**
     * Splits the sheet into 2 and then 4 parts, reads each part back through its copy button, and
     * checks that the parts add up to the sheet.
     */
    @Test
    public void divide2XAnd4XSplitTheSheetIntoPartsThatAddBack() throws Exception {
        MasterPanelActivity a = master(new int[]{1, 100, 7, 23}, new int[]{1, 50, 12, 40, 101, 35});
        // box 7 of 23 is first rounded to 25
        int[] sheet = new int[121];
        sheet[1] = 150;
        sheet[7] = 25;
        sheet[12] = 40;
        sheet[101] = 35;
        for (int parts : new int[]{2, 4}) {
            RecyclerView rv = divide(a, parts == 2 ? R.id.tv_devide_2x : R.id.tv_devide_4x);
            RecyclerView.Adapter adapter = rv.getAdapter();
            assertEquals(parts, adapter.getItemCount());
            int[] sum = new int[121];
            ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
            for (int p = 0; p < parts; p++) {
                // Each part gets its own holder, built and bound directly, so every part is
                // checked whether or not it is laid out.
                RecyclerView.ViewHolder h = adapter.createViewHolder(rv, 0);
                adapter.bindViewHolder(h, p);
                h.itemView.findViewById(R.id.tv_copy).performClick();
                String code = cm.getPrimaryClip().getItemAt(0).getText().toString();
                int total = 0;
                // The copied code is a run of number(amount) pairs; splitting on ) and then (
                // yields both numbers.
                for (String s : code.split("\\)")) {
                    String[] kv = s.split("\\(");
                    int n = Integer.parseInt(kv[0]), v = Integer.parseInt(kv[1]);
                    // 00 stands for box 100 in the code.
                    n = n == 0 ? 100 : n;
                    // Every part amount must be a non-negative multiple of 5.
                    assertEquals(0, v % 5);
                    assertTrue(v >= 0);
                    sum[n] += v;
                    total += v;
                    if (n <= 100) {
                        assertEquals(v == 0 ? "" : "" + v, ((TextView) h.itemView.findViewById(a.getResources().getIdentifier("tvBox" + n, "id", a.getPackageName()))).getText().toString());
                    }
                }
                assertEquals("Total = " + total, ((TextView) h.itemView.findViewById(R.id.tv_total)).getText().toString());
            }
            // Summed box by box, the parts must give back the whole sheet.
            assertEquals(Arrays.toString(sheet), Arrays.toString(sum));

            // sharing a part writes its image and opens a chooser
            shadowOf(app()).clearNextStartedActivities();
            rv.getChildAt(0).findViewById(R.id.tv_share).performClick();
            idle(100);
            // The chooser is started from the application context, so the application's shadow
            // records it.
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(app()).getNextStartedActivity().getAction());
            // cancel1 closes the divide dialog before the next pass.
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel1).performClick();
            idle(4000);
        }
    }

    @Test
    public void shareSheetWritesTheImageAndOpensAChooser() throws Exception {
        MasterPanelActivity a = master(AMIT, BALA);
        // The image share writes its picture to this file in the cache dir.
        File img = new File(a.getCacheDir(), "images/shared_img.jpeg");
        click(a, R.id.share_sheet);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream is a content URI under the fileprovider authority, and the send intent grants
        // read permission on it.
        assertEquals(Uri.parse("content://com.quatevia.ms_sheet.fileprovider/images/shared_img.jpeg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // A non-empty file shows that the image was written.
        assertTrue(img.length() > 0);

        // with the QR preference on, a dialog shows the sheet beside its QR, and its Share shares both
        app().getSharedPreferences(Utils.QR_PREF, Context.MODE_PRIVATE).edit().putString(Utils.QR_PREF_KEY, Utils.QR_ON).commit();
        click(a, R.id.share_sheet);
        // With QR on, nothing starts until the dialog's Share is pressed.
        assertNull(shadowOf(a).getNextStartedActivity());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) d.findViewById(R.id.img1)).getDrawable());
        assertNotNull(((ImageView) d.findViewById(R.id.img2)).getDrawable());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());

        // Share QR shares the QR of the sheet's code
        click(a, R.id.share_qr);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        // Share QR writes its image to the same cache file, so decoding that file reads back the
        // QR.
        Bitmap qr = BitmapFactory.decodeFile(img.getPath());
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The QR holds box=amount pairs, each ended by #, for the same sheet as the first master
        // test; 01=150 joins both clients' box 1.
        assertEquals("01=150#03=30#12=55#101=40#120=20#", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // an empty sheet only gets a toast
        set(a, R.id.tv_hide_down, "1000");
        // Once every box is hidden, both share actions show the toast and start nothing.
        for (int id : new int[]{R.id.share_sheet, R.id.share_qr}) {
            ShadowToast.reset();
            click(a, id);
            assertEquals(a.getString(R.string.first_enter_generate), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }
}
