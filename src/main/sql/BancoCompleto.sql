-- Builds the bundled database BancoCompleto.db3 (run by the build with sqlite3).
-- Tables and columns as the repositories query them; a small sample of public-domain Almeida text.
-- Every sampled book starts at chapter 1 with no gap, as the next/previous chain and the chapter spinners assume.
CREATE TABLE testament (id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE books (id INTEGER PRIMARY KEY, name TEXT, nameeng TEXT, abbrev TEXT, testament INTEGER);
CREATE TABLE verses (id INTEGER PRIMARY KEY, version TEXT, testament INTEGER, book INTEGER, chapter INTEGER,
                     verse INTEGER, text TEXT, lido TEXT DEFAULT '0');
CREATE TABLE favorito (id INTEGER PRIMARY KEY AUTOINCREMENT, idVerso INTEGER);
CREATE TABLE nota (id INTEGER PRIMARY KEY AUTOINCREMENT, idVerso INTEGER, titulo TEXT, data TEXT, texto TEXT);
CREATE TABLE devocional (id INTEGER PRIMARY KEY, mes INTEGER, dia INTEGER, mensagem TEXT, reflexao TEXT,
                         oracao TEXT, versao TEXT);
CREATE TABLE dicionario (id INTEGER PRIMARY KEY, palavra TEXT, texto TEXT);

INSERT INTO testament VALUES (1, 'Antigo Testamento'), (2, 'Novo Testamento');

INSERT INTO books (id, name, nameeng, abbrev, testament) VALUES
(0, 'Gênesis', 'Genesis', 'gn', 1),
(1, 'Êxodo', 'Exodus', 'ex', 1),
(2, 'Levítico', 'Leviticus', 'lv', 1),
(3, 'Números', 'Numbers', 'nm', 1),
(4, 'Deuteronômio', 'Deuteronomy', 'dt', 1),
(5, 'Josué', 'Joshua', 'js', 1),
(6, 'Juízes', 'Judges', 'jz', 1),
(7, 'Rute', 'Ruth', 'rt', 1),
(8, '1 Samuel', '1 Samuel', '1sm', 1),
(9, '2 Samuel', '2 Samuel', '2sm', 1),
(10, '1 Reis', '1 Kings', '1rs', 1),
(11, '2 Reis', '2 Kings', '2rs', 1),
(12, '1 Crônicas', '1 Chronicles', '1cr', 1),
(13, '2 Crônicas', '2 Chronicles', '2cr', 1),
(14, 'Esdras', 'Ezra', 'ed', 1),
(15, 'Neemias', 'Nehemiah', 'ne', 1),
(16, 'Ester', 'Esther', 'et', 1),
(17, 'Jó', 'Job', 'jó', 1),
(18, 'Salmos', 'Psalms', 'sl', 1),
(19, 'Provérbios', 'Proverbs', 'pv', 1),
(20, 'Eclesiastes', 'Ecclesiastes', 'ec', 1),
(21, 'Cânticos', 'Song of Solomon', 'ct', 1),
(22, 'Isaías', 'Isaiah', 'is', 1),
(23, 'Jeremias', 'Jeremiah', 'jr', 1),
(24, 'Lamentações', 'Lamentations', 'lm', 1),
(25, 'Ezequiel', 'Ezekiel', 'ez', 1),
(26, 'Daniel', 'Daniel', 'dn', 1),
(27, 'Oséias', 'Hosea', 'os', 1),
(28, 'Joel', 'Joel', 'jl', 1),
(29, 'Amós', 'Amos', 'am', 1),
(30, 'Obadias', 'Obadiah', 'ob', 1),
(31, 'Jonas', 'Jonah', 'jn', 1),
(32, 'Miquéias', 'Micah', 'mq', 1),
(33, 'Naum', 'Nahum', 'na', 1),
(34, 'Habacuque', 'Habakkuk', 'hc', 1),
(35, 'Sofonias', 'Zephaniah', 'sf', 1),
(36, 'Ageu', 'Haggai', 'ag', 1),
(37, 'Zacarias', 'Zechariah', 'zc', 1),
(38, 'Malaquias', 'Malachi', 'ml', 1),
(39, 'Mateus', 'Matthew', 'mt', 2),
(40, 'Marcos', 'Mark', 'mc', 2),
(41, 'Lucas', 'Luke', 'lc', 2),
(42, 'João', 'John', 'jo', 2),
(43, 'Atos', 'Acts', 'at', 2),
(44, 'Romanos', 'Romans', 'rm', 2),
(45, '1 Coríntios', '1 Corinthians', '1co', 2),
(46, '2 Coríntios', '2 Corinthians', '2co', 2),
(47, 'Gálatas', 'Galatians', 'gl', 2),
(48, 'Efésios', 'Ephesians', 'ef', 2),
(49, 'Filipenses', 'Philippians', 'fp', 2),
(50, 'Colossenses', 'Colossians', 'cl', 2),
(51, '1 Tessalonicenses', '1 Thessalonians', '1ts', 2),
(52, '2 Tessalonicenses', '2 Thessalonians', '2ts', 2),
(53, '1 Timóteo', '1 Timothy', '1tm', 2),
(54, '2 Timóteo', '2 Timothy', '2tm', 2),
(55, 'Tito', 'Titus', 'tt', 2),
(56, 'Filemom', 'Philemon', 'fm', 2),
(57, 'Hebreus', 'Hebrews', 'hb', 2),
(58, 'Tiago', 'James', 'tg', 2),
(59, '1 Pedro', '1 Peter', '1pe', 2),
(60, '2 Pedro', '2 Peter', '2pe', 2),
(61, '1 João', '1 John', '1jo', 2),
(62, '2 João', '2 John', '2jo', 2),
(63, '3 João', '3 John', '3jo', 2),
(64, 'Judas', 'Jude', 'jd', 2),
(65, 'Apocalipse', 'Revelation', 'ap', 2);

INSERT INTO verses (version, testament, book, chapter, verse, text) VALUES
('jfa', 1, 0, 1, 1, 'No princípio criou Deus os céus e a terra.'),
('jfa', 1, 0, 1, 2, 'E a terra era sem forma e vazia; e havia trevas sobre a face do abismo; e o Espírito de Deus se movia sobre a face das águas.'),
('jfa', 1, 0, 1, 3, 'E disse Deus: Haja luz; e houve luz.'),
('jfa', 1, 0, 1, 4, 'E viu Deus que era boa a luz; e fez Deus separação entre a luz e as trevas.'),
('jfa', 1, 0, 1, 5, 'E Deus chamou à luz Dia; e às trevas chamou Noite. E foi a tarde e a manhã, o dia primeiro.'),
('jfa', 1, 0, 2, 1, 'Assim os céus, e a terra e todo o seu exército foram acabados.'),
('jfa', 1, 0, 2, 2, 'E havendo Deus acabado no dia sétimo a obra que fizera, descansou no sétimo dia de toda a sua obra, que tinha feito.'),
('jfa', 1, 0, 2, 3, 'E abençoou Deus o dia sétimo, e o santificou; porque nele descansou de toda a sua obra que Deus criara e fizera.'),
('jfa', 1, 1, 1, 1, 'Estes pois são os nomes dos filhos de Israel, que entraram no Egito com Jacó; cada um entrou com sua casa:'),
('jfa', 1, 1, 1, 2, 'Rúben, Simeão, Levi, e Judá;'),
('jfa', 1, 18, 1, 1, 'Bem-aventurado o homem que não anda segundo o conselho dos ímpios, nem se detém no caminho dos pecadores, nem se assenta na roda dos escarnecedores.'),
('jfa', 1, 18, 1, 2, 'Antes tem o seu prazer na lei do Senhor, e na sua lei medita de dia e de noite.'),
('jfa', 1, 18, 1, 3, 'Pois será como a árvore plantada junto a ribeiros de águas, a qual dá o seu fruto no seu tempo; as suas folhas não cairão, e tudo quanto fizer prosperará.'),
('jfa', 1, 18, 1, 4, 'Não são assim os ímpios; mas são como a moinha que o vento espalha.'),
('jfa', 1, 18, 1, 5, 'Por isso os ímpios não subsistirão no juízo, nem os pecadores na congregação dos justos.'),
('jfa', 1, 18, 1, 6, 'Porque o Senhor conhece o caminho dos justos; porém o caminho dos ímpios perecerá.'),
('jfa', 2, 42, 1, 1, 'No princípio era o Verbo, e o Verbo estava com Deus, e o Verbo era Deus.'),
('jfa', 2, 42, 1, 2, 'Ele estava no princípio com Deus.'),
('jfa', 2, 42, 1, 3, 'Todas as coisas foram feitas por ele, e sem ele nada do que foi feito se fez.'),
('jfa', 2, 65, 1, 1, 'Revelação de Jesus Cristo, a qual Deus lhe deu, para mostrar aos seus servos as coisas que brevemente devem acontecer.'),
('jfa', 2, 65, 1, 2, 'O qual testificou da palavra de Deus, e do testemunho de Jesus Cristo, e de tudo o que tem visto.');

-- One devotional for every day of a leap year, each naming its day.
WITH RECURSIVE dias(n, d) AS (SELECT 0, date('2024-01-01')
                              UNION ALL SELECT n + 1, date(d, '+1 day') FROM dias WHERE n < 365)
INSERT INTO devocional (id, mes, dia, mensagem, reflexao, oracao, versao)
SELECT n + 1, CAST(strftime('%m', d) AS INTEGER), CAST(strftime('%d', d) AS INTEGER),
       'Mensagem do dia ' || strftime('%d/%m', d), 'Reflexão do dia ' || strftime('%d/%m', d),
       'Oração do dia ' || strftime('%d/%m', d), 'jfa'
FROM dias;

INSERT INTO dicionario (palavra, texto) VALUES
('Aleluia', 'Louvai ao Senhor; exclamação de louvor.'),
('Amém', 'Assim seja; palavra que confirma o que foi dito.'),
('Betel', 'Casa de Deus; lugar onde Jacó viu a escada.'),
('Emanuel', 'Deus conosco.'),
('Hosana', 'Salva agora; aclamação de louvor.'),
('Maná', 'Alimento que Deus deu a Israel no deserto.'),
('Sábado', 'O sétimo dia, dia de descanso.');
