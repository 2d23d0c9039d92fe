// Makes src/main/assets/quran.db, the database that TextService reads by column position.
// Text, names, types and Maududi's Urdu translation come from quran-json (CC-BY-4.0); revelation
// order, first ayah id, ruku count and the ruku and sajda marks from quran-meta (MIT).
// Run: cd scripts && npm install && npm run build
import { writeFileSync } from "node:fs";
import { createRequire } from "node:module";
import { createHafs } from "quran-meta";
import initSqlJs from "sql.js";

const require = createRequire(import.meta.url);
const surahs = require("quran-json/dist/quran_ur.json");
const meanings = require("quran-json/dist/chapters/en/index.json");
const hafs = createHafs();
// AyahListActivity ends its own Bismillah row's Qalam text the same way; Ayah cuts it off again.
const QALAM_ENDING = "        \u06dd";

const SQL = await initSqlJs();
const db = new SQL.Database();
db.run(`CREATE TABLE surahinfo (id INTEGER PRIMARY KEY, surahnumber INTEGER, ayahcount INTEGER,
  startayahnumber INTEGER, namearabic TEXT, nameenglish TEXT, namemeaning TEXT, type TEXT,
  revelationorder INTEGER, rukucount INTEGER)`);
db.run(`CREATE TABLE quran_translations (id INTEGER PRIMARY KEY, surahnumber INTEGER,
  ayahnumber INTEGER, ayahtext TEXT, maududi TEXT, taqi TEXT, ahmedraza TEXT, ahmedali TEXT,
  jalandhary TEXT, qadri TEXT, jawadi TEXT, junagarhi TEXT, najafi TEXT, ayahtextqalam TEXT,
  rukuend INTEGER, sajdaayat INTEGER)`);

const surahInsert = db.prepare("INSERT INTO surahinfo VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
const ayahInsert = db.prepare(
  "INSERT INTO quran_translations VALUES (?, ?, ?, ?, ?, '', '', '', '', '', '', '', '', ?, ?, ?)");
db.run("BEGIN");
for (const surah of surahs) {
  const meta = hafs.getSurahMeta(surah.id);
  const type = surah.type.charAt(0).toUpperCase() + surah.type.slice(1);
  surahInsert.run([surah.id, surah.id, surah.total_verses, meta.firstAyahId, surah.name,
    surah.transliteration, meanings[surah.id - 1].translation, type, meta.surahOrder, meta.rukuCount]);
  for (const verse of surah.verses) {
    const ayahId = hafs.findAyahIdBySurah(surah.id, verse.id);
    const ayahMeta = hafs.getAyahMeta(ayahId);
    ayahInsert.run([ayahId, surah.id, verse.id, verse.text, verse.translation,
      verse.text + QALAM_ENDING, ayahMeta.isEndOfRuku ? 1 : 0, ayahMeta.isSajdahAyah ? 1 : 0]);
  }
}
db.run("COMMIT");
surahInsert.free();
ayahInsert.free();

const target = new URL("../src/main/assets/quran.db", import.meta.url);
writeFileSync(target, Buffer.from(db.export()));
db.close();
console.log("wrote", target.pathname);
